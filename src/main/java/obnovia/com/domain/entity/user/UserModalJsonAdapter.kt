/*
 * Reads and writes UserModal as a JSON object with the keys "modalId" and "seenTimestamp",
 * following the same mask scheme as the User adapter. fromJson clears bit 0 or bit 1 of mask0 for
 * each key read. If both keys appear it calls the UserModal constructor directly. Otherwise it
 * uses the reflective mask constructor so UserModal's defaults fill the gaps.
 */
package obnovia.com.domain.entity.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserModalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserModal>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "modalId", 
            "seenTimestamp"
            )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "modalId")

    /**
     * Boxed Long, so a JSON null can be read into seenTimestamp and written back out.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "seenTimestamp")

    @Volatile
    private var constructorRef: Constructor<UserModal>? = null

    /**
     * 31 is the exact length of "GeneratedJsonAdapter(UserModal)".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("UserModal").append(')')
    }

    override fun fromJson(reader: JsonReader): UserModal {
        var modalId: String? = null
        var seenTimestamp: Long? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    modalId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
				}
                1 -> {
                    seenTimestamp = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
				}
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
				}
			}
		}
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. Example: {"modalId":"a"} leaves 0xfffffffe
        // with bit 1 set, so seenTimestamp takes its default of System.currentTimeMillis() / 1000.
        // An explicit "seenTimestamp": null stays null.
        return if (mask0 == 0xfffffffc.toInt()) {
            UserModal(
                    modalId = modalId,
                    seenTimestamp = seenTimestamp
                    )
		} else {
            // Takes both properties, the int mask and the marker type; the constructor is cached
            // after the first lookup.
            val localConstructor: Constructor<UserModal> = this.constructorRef ?:
                    UserModal::class.java.getDeclaredConstructor(String::class.java,
                    Long::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                modalId,
                seenTimestamp,
                mask0,
                null
                )
        }
    }

    /**
     * Always writes both keys in options order and refuses a null UserModal.
     */
    override fun toJson(writer: JsonWriter, `value_`: UserModal?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("modalId")
        nullableStringAdapter.toJson(writer, `value_`.modalId)
        writer.name("seenTimestamp")
        nullableLongAdapter.toJson(writer, `value_`.seenTimestamp)
        writer.endObject()
    }
}
