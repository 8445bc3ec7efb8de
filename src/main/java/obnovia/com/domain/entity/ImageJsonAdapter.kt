/*
 * Converts an Image to and from a JSON object with the keys "path" and "url", both handled by one
 * nullable string adapter. fromJson never fails on missing keys, since an absent key or a JSON
 * null leaves that field null, and unknown keys are skipped.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Image>() {

    private val options: JsonReader.Options = JsonReader.Options.of("path",
            "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "path")

    /**
     * A capacity of 27 is the exact length of the built text: 21 for the prefix, 5 for Image and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Image").append(')')
    }

    override fun fromJson(reader: JsonReader): Image {
        var path: String? = null
        var url: String? = null
        reader.beginObject()
        // A duplicated key is read twice, and the later value is kept.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> path = nullableStringAdapter.fromJson(reader)
                1 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Image(path = path,
                url = url)
    }

    override fun toJson(writer: JsonWriter, value: Image?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written even when null, and the writer's serializeNulls setting
        // decides whether a null value appears.
        writer.beginObject()
        writer.name("path")
        nullableStringAdapter.toJson(writer, value.path)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
