/*
 * Converts ExternalGameAttendance to and from a JSON object with one key, lastAttendances, which
 * holds a map from string keys to ExternalGameAttendanceDetails. fromJson skips unknown keys and
 * records in a one-bit mask whether that key appeared. It then picks either the direct constructor
 * or the default-argument constructor.
 */
package obnovia.com.domain.entity.externalgames

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalGameAttendanceJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ExternalGameAttendance>() {

    /**
     * Index 0 from selectName means lastAttendances; -1 means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lastAttendances")

    /**
     * Map values are read and written by whatever adapter Moshi resolves for
     * ExternalGameAttendanceDetails.
     */
    private val mapOfStringExternalGameAttendanceDetailsAdapter: JsonAdapter<Map<String, ExternalGameAttendanceDetails>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, ExternalGameAttendanceDetails::class.java),
            emptySet(), "lastAttendances")

    @Volatile
    private var constructorRef: Constructor<ExternalGameAttendance>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ExternalGameAttendance").append(')') }


    override fun fromJson(reader: JsonReader): ExternalGameAttendance? {
        var lastAttendances: Map<String, ExternalGameAttendanceDetails>? = null
        // A cleared bit marks the property as read from JSON; a set bit falls back to the default
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null map is an error; only an absent key falls back to the default.
                    lastAttendances = this.mapOfStringExternalGameAttendanceDetailsAdapter.fromJson(reader) ?:
                          throw Util.unexpectedNull("lastAttendances", "lastAttendances", reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so the key was read and lastAttendances is non-null here.
        if (mask == -2) {
            return ExternalGameAttendance(lastAttendances!!)
        }

        // The key was missing, so the constructor taking the map, the mask and a marker is looked
        // up once and cached; passing mask -1 makes it use the default map.
        val localConstructor: Constructor<ExternalGameAttendance> = this.constructorRef ?:
              ExternalGameAttendance::class.java.getDeclaredConstructor(Map::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(lastAttendances, mask, null)
    }


    override fun toJson(writer: JsonWriter, value_: ExternalGameAttendance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The map is always written under its key; a null value_ was already rejected above.
        writer.beginObject()
        writer.name("lastAttendances")
        this.mapOfStringExternalGameAttendanceDetailsAdapter.toJson(writer, value_.lastAttendances)
        writer.endObject()
    }
}
