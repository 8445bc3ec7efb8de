/*
 * Converts ContestRegistration to and from a JSON object with Moshi. fromJson reads the eight
 * known keys in any order into locals and skips unknown keys. It tracks in a bit mask which
 * defaulted properties were absent, then builds the object either directly or through the
 * reflective defaults constructor, which is cached in constructorRef after the first lookup.
 * toJson writes all eight keys in a fixed order, with the dateOfBirth property under the key
 * "birthdate".
 */
package obnovia.com.domain.entity.game.contest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContestRegistrationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContestRegistration>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "contestId",
        "birthdate", "email", "userId", "state", "registrationTime", "userLanguage")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Uses the boxed Long type so registrationTime can be read and written as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "registrationTime")

    /**
     * Volatile so a constructor cached by one thread is seen by others; concurrent first calls may
     * each look it up and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ContestRegistration>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ContestRegistration)"

    override fun fromJson(reader: JsonReader): ContestRegistration {
        var id: String? = null
        var contestId: String? = null
        var dateOfBirth: String? = null
        var email: String? = null
        var userId: String? = null
        var state: String? = null
        var registrationTime: Long? = null
        var userLanguage: String? = null
        // All bits start set. Reading id clears bit 0 and reading state clears bit 5, even when
        // the JSON value is null, so an explicit null is passed through instead of being replaced
        // by the default. The other six keys clear no bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> contestId = nullableStringAdapter.fromJson(reader)
                2 -> dateOfBirth = nullableStringAdapter.fromJson(reader)
                3 -> email = nullableStringAdapter.fromJson(reader)
                4 -> userId = nullableStringAdapter.fromJson(reader)
                5 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> registrationTime = nullableLongAdapter.fromJson(reader)
                7 -> userLanguage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key makes selectName return -1; both its name and its value must
                    // be consumed so the reader stays positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only "id" and "state" have default values; use the defaults constructor when either is absent
        if (mask == 0xffffffde.toInt()) {
            return ContestRegistration(id, contestId, dateOfBirth, email, userId, state,
                registrationTime, userLanguage)
        } else {
            // Kotlin's defaults constructor takes the eight values plus the mask and a marker, and
            // any parameter whose mask bit is still set gets its declared default. Example: JSON
            // with id but no state leaves mask 0xfffffffe, so state takes its default while id
            // keeps the value read.
            val localConstructor = this.constructorRef ?: ContestRegistration::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Long::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            return localConstructor.newInstance(
                id,
                contestId,
                dateOfBirth,
                email,
                userId,
                state,
                registrationTime,
                userLanguage,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ContestRegistration?) {
        // Accepts only non-null values; a null throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("contestId")
        nullableStringAdapter.toJson(writer, value.contestId)
        writer.name("birthdate")
        nullableStringAdapter.toJson(writer, value.dateOfBirth)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value.state)
        writer.name("registrationTime")
        nullableLongAdapter.toJson(writer, value.registrationTime)
        writer.name("userLanguage")
        nullableStringAdapter.toJson(writer, value.userLanguage)
        writer.endObject()
    }
}
