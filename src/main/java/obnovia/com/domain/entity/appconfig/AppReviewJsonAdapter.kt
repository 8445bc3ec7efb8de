/*
 * Converts AppReview to and from a JSON object by hand, matching keys against a fixed options
 * table and reading both fields through one shared nullable Long adapter. Reading fills locals and
 * builds the object only once the JSON object closes, while writing emits both keys in a fixed
 * order.
 */
package obnovia.com.domain.entity.appconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppReviewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppReview>() {
    /**
     * Capacity 31 is the exact length of GeneratedJsonAdapter(AppReview).
     */
    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AppReview").append(')')
    }

    /**
     * The index order here decides the when branches below, so startDate is 0 and endDate is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
    "startDate")

    public override fun fromJson(reader: JsonReader): AppReview {
        var startDate: Long? = null
        var endDate: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key given twice keeps its last value, and absent keys stay null.
            when (reader.selectName(options)) {
                0 -> startDate = nullableLongAdapter.fromJson(reader)
                1 -> endDate = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppReview(
            startDate = startDate,
            endDate = endDate
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AppReview?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startDate")
        nullableLongAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        nullableLongAdapter.toJson(writer, value_.endDate)
        writer.endObject()
    }
}
