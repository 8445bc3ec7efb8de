/*
 * Converts User objects to and from JSON objects with fourteen keys, reusing Moshi adapters for
 * strings, booleans, string lists and string-keyed maps. fromJson reads keys in any order into
 * local variables and clears one bit of mask0 for each key's index in options. When every key was
 * seen it calls the User constructor directly. Otherwise it reflectively calls the constructor
 * that also takes that mask, so User's own defaults fill the missing parameters; that constructor
 * is looked up once and kept in constructorRef. toJson writes all fourteen keys in options order
 * and refuses a null User.
 */
package obnovia.com.domain.entity.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User>() {
    /**
     * A key's index in this list is what selectName returns and is the bit of mask0 that the key
     * clears. Some JSON names differ from the User properties: "id" fills userId and
     * "fcmPushToken" fills fcmPushTokens. Renaming a key here also needs the matching writer.name
     * call in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", 
        "iqosId", 
        "contestEmail", 
        "email", 
        "birthdate", 
        "verifiedBirthdate", 
        "isOver18", 
        "showOver18Coupons", 
        "userHasSeenVerificationFlow", 
        "cumulus", 
        "phoneNumber", 
        "activatedCoupons", 
        "redeemedCouponIDs", 
        "fcmPushToken"
    )

    /**
     * Shared by the eight nullable string keys; the last argument only names the property in
     * Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(),
            "isOver18")

    /**
     * The values use the boxed Long type because type arguments of a parameterized type cannot be
     * primitive.
     */
    private val nullableMapOfStringLongAdapter: JsonAdapter<Map<String, Long>?> =
            moshi.adapter<Map<String, Long>?>(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Long::class.javaObjectType), emptySet(), "activatedCoupons")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter<List<String>?>(Types.newParameterizedType(MutableList::class.java, String::class.java),
                    emptySet(), "redeemedCouponIds")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter<Map<String, String>?>(Types.newParameterizedType(MutableMap::class.java,
            String::class.java, String::class.java), emptySet(), "fcmPushTokens")

    @Volatile
    private var constructorRef: Constructor<User>? = null

    /**
     * 26 is the initial builder capacity, which is exactly the length of
     * "GeneratedJsonAdapter(User)".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')')
    }

    override fun fromJson(reader: JsonReader): User {
        var userId: String? = null
        var iqosId: String? = null
        var contestEmail: String? = null
        var email: String? = null
        var birthdate: String? = null
        var verifiedBirthdate: String? = null
        // The flags start as false, not null. These starting values only reach User through the
        // mask constructor, where a set bit makes User's declared default replace them.
        var isOver18: Boolean? = false
        var showOver18Coupons: Boolean? = false
        var userHasSeenVerificationFlow: Boolean? = false
        var cumulus: String? = null
        var phoneNumber: String? = null
        var activatedCoupons: Map<String, Long>? = null
        var redeemedCouponIds: List<String>? = null
        var fcmPushTokens: Map<String, String>? = null
        // Starts with all 32 bits set. Reading key n clears bit n, so after the loop any set bit
        // among the low 14 marks a missing key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for a name not in options. A repeated key is read again and overwrites
            // the earlier value, and its bit is already clear.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here and still counts as present, so the constructor
                    // receives null rather than User's default.
                    userId = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffe clears bit 0. Each later case uses the mask with only its own
                    // index bit clear; for example, 0xffffffbf clears bit 6 for isOver18.
                    mask0 = mask0 and 0xfffffffe.toInt()
				}
                1 -> {
                    iqosId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
				}
                2 -> {
                    contestEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
				}
                3 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
				}
                4 -> {
                    birthdate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
				}
                5 -> {
                    verifiedBirthdate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
				}
                6 -> {
                    isOver18 = booleanAdapter.fromJson(reader)
                    // JSON null is refused for the three flags. The thrown error names both the
                    // property and its JSON key, with the reader's path.
                    if (isOver18 == null) {
                        throw Util.unexpectedNull("isOver18", "isOver18", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
				}
                7 -> {
                    showOver18Coupons = booleanAdapter.fromJson(reader)
                    if (showOver18Coupons == null) {
                        throw Util.unexpectedNull("showOver18Coupons",
                                "showOver18Coupons", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
				}
                8 -> {
                    userHasSeenVerificationFlow = booleanAdapter.fromJson(reader)
                    if (userHasSeenVerificationFlow == null) {
                        throw Util.unexpectedNull("userHasSeenVerificationFlow",
                                "userHasSeenVerificationFlow", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
				}
                9 -> {
                    cumulus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
				}
                10 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
				}
                11 -> {
                    activatedCoupons = nullableMapOfStringLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
				}
                12 -> {
                    redeemedCouponIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
				}
                13 -> {
                    fcmPushTokens = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
				}
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Drops the unknown key together with its whole value, nested objects or
                    // arrays included, and leaves mask0 unchanged.
                    reader.skipValue()
				}
			}
		}
        reader.endObject()
        // 0xffffc000 has every bit set except the low 14, meaning all keys appeared. Example: an
        // object with only "id" and "email" ends at 0xfffffff6 (bits 0 and 3 cleared), so the else
        // branch runs.
        return if (mask0 == 0xffffc000.toInt()) {
            // The !! cannot fail here, because reaching this branch means all three flags were
            // read and each read rejected null.
            User(
                    userId = userId,
                    iqosId = iqosId,
                    contestEmail = contestEmail,
                    email = email,
                    birthdate = birthdate,
                    verifiedBirthdate = verifiedBirthdate,
                    isOver18 = isOver18!!,
                    showOver18Coupons = showOver18Coupons!!,
                    userHasSeenVerificationFlow = userHasSeenVerificationFlow!!,
                    cumulus = cumulus,
                    phoneNumber = phoneNumber,
                    activatedCoupons = activatedCoupons,
                    redeemedCouponIds = redeemedCouponIds,
                    fcmPushTokens = fcmPushTokens
            )
        } else {
            // The parameter list is the fourteen properties in order, then the int mask and the
            // marker type, matching Kotlin's default-argument constructor. The result is cached
            // for later calls.
            val localConstructor: Constructor<User> = this.constructorRef ?:
                User::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java, Map::class.java, List::class.java,
                Map::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter. The flags are passed boxed and unboxed
            // by reflection, which works because they are never null at this point.
            localConstructor.newInstance(
                userId,
                iqosId,
                contestEmail,
                email,
                birthdate,
                verifiedBirthdate,
                isOver18,
                showOver18Coupons,
                userHasSeenVerificationFlow,
                cumulus,
                phoneNumber,
                activatedCoupons,
                redeemedCouponIds,
                fcmPushTokens,
                mask0,
                null
			)
		}
	}

    /**
     * Writes the same JSON names that fromJson reads. Whether null properties appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, `value_`: User?) {
        // A null User is refused instead of being written as JSON null; the message points callers
        // to nullSafe() if they need that.
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
		}
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, `value_`.userId)
        writer.name("iqosId")
        nullableStringAdapter.toJson(writer, `value_`.iqosId)
        writer.name("contestEmail")
        nullableStringAdapter.toJson(writer, `value_`.contestEmail)
        writer.name("email")
        nullableStringAdapter.toJson(writer, `value_`.email)
        writer.name("birthdate")
        nullableStringAdapter.toJson(writer, `value_`.birthdate)
        writer.name("verifiedBirthdate")
        nullableStringAdapter.toJson(writer, `value_`.verifiedBirthdate)
        writer.name("isOver18")
        booleanAdapter.toJson(writer, `value_`.isOver18)
        writer.name("showOver18Coupons")
        booleanAdapter.toJson(writer, `value_`.showOver18Coupons)
        writer.name("userHasSeenVerificationFlow")
        booleanAdapter.toJson(writer, `value_`.userHasSeenVerificationFlow)
        writer.name("cumulus")
        nullableStringAdapter.toJson(writer, `value_`.cumulus)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, `value_`.phoneNumber)
        writer.name("activatedCoupons")
        nullableMapOfStringLongAdapter.toJson(writer, `value_`.activatedCoupons)
        // This spelling must match options index 12 exactly, since selectName compares names
        // case-sensitively.
        writer.name("redeemedCouponIDs")
        nullableListOfStringAdapter.toJson(writer, `value_`.redeemedCouponIds)
        writer.name("fcmPushToken")
        nullableMapOfStringStringAdapter.toJson(writer, `value_`.fcmPushTokens)
        writer.endObject()
	}
}
