/*
 * Converts IqosUser to and from a JSON object with Moshi. It reads the keys "id", "iqosId",
 * "isEligible" and "isPaired" in any order and skips unknown keys. Each of the four properties has
 * a default, so fromJson clears one mask bit per key read. It uses the plain constructor only when
 * all four keys were present, and otherwise uses the reflective defaults constructor cached in
 * constructorRef. toJson writes the four keys in a fixed order, with userId under "id".
 */
package obnovia.com.domain.entity.iqos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IqosUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IqosUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "iqosId",
        "isEligible", "isPaired")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "userId")

    /**
     * One boxed Boolean adapter serves both isEligible and isPaired, so an absent or null flag
     * stays null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isEligible")

    @Volatile
    private var constructorRef: Constructor<IqosUser>? = null

    override fun toString(): String = "GeneratedJsonAdapter(IqosUser)"

    override fun fromJson(reader: JsonReader): IqosUser {
        var userId: String? = null
        var iqosId: String? = null
        var isEligible: Boolean? = null
        var isPaired: Boolean? = null
        // Bits 0 to 3 stand for userId, iqosId, isEligible and isPaired. Each bit is cleared when
        // its key is read, even if the JSON value is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    iqosId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    isEligible = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    isPaired = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with the low four bits cleared, meaning every key was present.
        if (mask == 0xfffffff0.toInt()) {
            return IqosUser(userId,iqosId,isEligible,isPaired)
        } else {
            // Example: {"id":"u1"} leaves mask 0xfffffffe. Bits 1 to 3 stay set, so the
            // constructor gives iqosId, isEligible and isPaired their defaults, which are null in
            // IqosUser.
            val localConstructor = this.constructorRef ?: IqosUser::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            return localConstructor.newInstance(
                userId,
                iqosId,
                isEligible,
                isPaired,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IqosUser?) {
        // Accepts only non-null values; a null throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("iqosId")
        nullableStringAdapter.toJson(writer, value.iqosId)
        writer.name("isEligible")
        nullableBooleanAdapter.toJson(writer, value.isEligible)
        writer.name("isPaired")
        nullableBooleanAdapter.toJson(writer, value.isPaired)
        writer.endObject()
    }
}
