/*
 * Converts VersionConfig to and from a JSON object, matching keys against a fixed options table
 * and reading both values through one shared nullable String adapter. Reading gathers locals until
 * the object closes, while writing emits both keys in a fixed order.
 */
package obnovia.com.domain.entity.appconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VersionConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VersionConfig>() {
    /**
     * Capacity 35 is the exact length of GeneratedJsonAdapter(VersionConfig).
     */
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("VersionConfig").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("minAppBuild", "minOS")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
    "minAppBuild")

    public override fun fromJson(reader: JsonReader): VersionConfig {
        var minAppBuild: String? = null
        var minOS: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> minAppBuild = nullableStringAdapter.fromJson(reader)
                1 -> minOS = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming the unknown key's value as well as its name keeps the next loop
                    // pass starting on a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VersionConfig(
            minAppBuild = minAppBuild,
            minOS = minOS
        )
    }

    public override fun toJson(writer: JsonWriter, value_: VersionConfig?) {
        // Null values are refused here, so callers that need null output must use the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minAppBuild")
        nullableStringAdapter.toJson(writer, value_.minAppBuild)
        writer.name("minOS")
        nullableStringAdapter.toJson(writer, value_.minOS)
        writer.endObject()
    }
}
