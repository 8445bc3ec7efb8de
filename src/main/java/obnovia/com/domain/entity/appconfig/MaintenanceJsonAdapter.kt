/*
 * Converts Maintenance to and from a JSON object, matching keys against a fixed options table and
 * passing values to a nullable Boolean adapter for status and a nullable Long adapter shared by
 * both dates. Reading collects locals until the object closes and then builds the object, while
 * writing emits the three keys in a fixed order.
 */
package obnovia.com.domain.entity.appconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MaintenanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Maintenance>() {
    /**
     * Capacity 33 is the exact length of GeneratedJsonAdapter(Maintenance).
     */
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Maintenance").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("status", "startDate", "endDate")

    /**
     * The boxed type lets a JSON null map to a null status.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "status")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "startDate")

    public override fun fromJson(reader: JsonReader): Maintenance {
        var status: Boolean? = null
        var startDate: Long? = null
        var endDate: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so 0, 1 and 2 must stay in step with
            // its order, and unknown keys give -1.
            when (reader.selectName(options)) {
                0 -> status = nullableBooleanAdapter.fromJson(reader)
                1 -> startDate = nullableLongAdapter.fromJson(reader)
                2 -> endDate = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Maintenance(
            status = status,
            startDate = startDate,
            endDate = endDate
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Maintenance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableBooleanAdapter.toJson(writer, value_.status)

        writer.name("startDate")
        nullableLongAdapter.toJson(writer, value_.startDate)

        writer.name("endDate")
        nullableLongAdapter.toJson(writer, value_.endDate)

        writer.endObject()
    }
}
