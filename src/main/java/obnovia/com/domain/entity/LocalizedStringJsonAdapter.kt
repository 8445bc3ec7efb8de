/*
 * Reads a JSON object with "de", "it" and "fr" keys into a LocalizedString, and writes one back,
 * using a single nullable String adapter for every value. No default mask is needed, because all
 * three constructor parameters are always passed explicitly. Keys the object lacks stay null.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocalizedStringJsonAdapter(moshi: Moshi) : JsonAdapter<LocalizedString>() {
    private val options: JsonReader.Options = JsonReader.Options.of("de", "it", "fr")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "de")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"LocalizedString"})".toString()
    }

    override fun fromJson(reader: JsonReader): LocalizedString {
        var de: String? = null
        var it: String? = null
        var fr: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so 0, 1 and 2 must stay in the order
            // "de", "it", "fr". It returns -1 for any other key.
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> de = nullableStringAdapter.fromJson(reader)
                1 -> it = nullableStringAdapter.fromJson(reader)
                2 -> fr = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"it":"Ciao"}, the result is LocalizedString(null, "Ciao", null).
        return LocalizedString(
            de,
            it,
            fr
        )
    }

    override fun toJson(writer: JsonWriter, value: LocalizedString?) {
        // A null top-level value is rejected here, while null fields inside a value are passed on
        // to the string adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("de")
        nullableStringAdapter.toJson(writer, value.de)
        writer.name("it")
        nullableStringAdapter.toJson(writer, value.it)
        writer.name("fr")
        nullableStringAdapter.toJson(writer, value.fr)
        writer.endObject()
    }
}
