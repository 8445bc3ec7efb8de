/*
 * Converts StashModal to and from a JSON object keyed "personalisationItemId" and "enddate".
 * fromJson matches each key against the options table, reads the value through a String or Long
 * delegate and skips unknown keys before building the object. toJson writes both keys in the same
 * fixed order.
 */
package obnovia.com.domain.entity.stash

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StashModalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StashModal>() {

    /**
     * selectName yields 0 for the id, 1 for the end date and -1 otherwise, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("personalisationItemId",
        "enddate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "personalizationItemId")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "endDate")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("StashModal").append(')')
    }

    override fun fromJson(reader: JsonReader): StashModal {
        // A key missing from the JSON leaves its local null, which the getters later turn into the
        // default.
        var personalizationItemId: String? = null
        var endDate: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    personalizationItemId = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    endDate = nullableLongAdapter.fromJson(reader)
                }
                -1 -> {
                    // The unknown key and its full value are discarded so parsing continues at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StashModal(
            personalizationItemId = personalizationItemId,
            endDate = endDate
        )
    }

    override fun toJson(writer: JsonWriter, value_: StashModal?) {
        // Writing null through this adapter directly throws; wrap it with nullSafe() for nullable
        // values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("personalisationItemId")
        nullableStringAdapter.toJson(writer, value_.personalizationItemId)
        writer.name("enddate")
        nullableLongAdapter.toJson(writer, value_.endDate)
        writer.endObject()
    }
}
