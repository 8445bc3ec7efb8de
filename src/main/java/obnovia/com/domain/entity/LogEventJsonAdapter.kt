/*
 * Converts LogEvent to and from a JSON object with five keys, using shared nullable String and
 * Long adapters. While reading, a bitmask tracks which of the four defaulted parameters appeared.
 * If any of them is missing, Kotlin's synthetic defaults constructor is used, found by reflection
 * and cached. The type parameter has no default, so it never takes part in the mask.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LogEventJsonAdapter(moshi: Moshi) : JsonAdapter<LogEvent>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "cumulus",
        "couponId",
        "timestamp",
        "type"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * Uses the boxed Long so the adapter matches the nullable Long? timestamp parameter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "timestamp")

    /**
     * Caches the reflective constructor lookup. Concurrent first calls may each look it up and
     * store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LogEvent>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"LogEvent"})".toString()
    }

    override fun fromJson(reader: JsonReader): LogEvent {
        var id: String? = null
        var cumulusNumber: String? = null
        var couponId: String? = null
        var timestamp: Long? = null
        var type: String? = null

        // Each bit still set marks a parameter that takes its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    cumulusNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    couponId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    timestamp = nullableLongAdapter.fromJson(reader)
                    // An explicit "timestamp": null still clears bit 3, so the event keeps a null
                    // timestamp instead of the current time.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // No bit is cleared, because type has no default and is always passed as read,
                    // null if it is absent.
                    type = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four defaulted keys clear bits 0 to 3, giving 0xfffffff0. With only "id" and "type",
        // the mask is 0xfffffffe, so cumulusNumber and couponId default to null and timestamp
        // defaults to the current seconds.
        return if (mask == 0xfffffff0.toInt()) {
            LogEvent(id, cumulusNumber, couponId, timestamp, type)
        } else {
            // The parameter types must match the declaration order exactly, with a boxed Long,
            // followed by the mask int and the marker.
            val localConstructor = this.constructorRef
                ?: (LogEvent::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it })
            localConstructor.newInstance(id, cumulusNumber, couponId, timestamp, type, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LogEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("cumulus")
        nullableStringAdapter.toJson(writer, value.cumulusNumber)
        writer.name("couponId")
        nullableStringAdapter.toJson(writer, value.couponId)
        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, value.timestamp)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
