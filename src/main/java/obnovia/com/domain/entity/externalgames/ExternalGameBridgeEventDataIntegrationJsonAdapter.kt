/*
 * Converts ExternalGameBridgeEventDataIntegration to and from a JSON object with Moshi. fromJson
 * records in a bit mask whether name was present and picks either the plain constructor or a
 * cached reflective default-argument constructor; toJson writes the single name key.
 */
package obnovia.com.domain.entity.externalgames

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalGameBridgeEventDataIntegrationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExternalGameBridgeEventDataIntegration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Looked up on first need and reused; volatile makes the stored value visible to other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<ExternalGameBridgeEventDataIntegration>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(ExternalGameBridgeEventDataIntegration)"

    override fun fromJson(reader: JsonReader): ExternalGameBridgeEventDataIntegration {
        reader.beginObject()
        var name: String? = null
        // All bits set means every property still needs its default; bit 0 stands for name.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Cleared even when the JSON value is an explicit null, which still counts as
                    // present.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown keys are consumed with their values, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 1.inv()) {
            return ExternalGameBridgeEventDataIntegration(
                name = name,
            )
        } else {
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<ExternalGameBridgeEventDataIntegration> =
                this.constructorRef
                    ?: ExternalGameBridgeEventDataIntegration::class.java.getDeclaredConstructor(java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Only reached when name was absent: bit 0 of mask0 stays set, telling the constructor
            // to use name's default, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                name,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExternalGameBridgeEventDataIntegration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
