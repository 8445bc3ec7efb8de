/*
 * Holds a user's id, iqosId and eligibility and pairing flags, read from JSON through the keys in
 * the companion object. The getters replace null with NOT_FOUND or false. getHashedUserId hashes
 * the id, or NOT_FOUND when the id is null, into a fixed-width hex string.
 */
package obnovia.com.domain.entity.iqos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import obnovia.com.domain.entity.base.Mappable
import java.math.BigInteger
import java.security.MessageDigest

@JsonClass(generateAdapter = true)
data class IqosUser(
    @Json(name = ID)
    internal var userId: String? = null,
    @Json(name = IQOS_ID)
    internal var iqosId: String? = null,
    @Json(name = IS_ELIGIBLE)
    internal var isEligible: Boolean? = null,
    @Json(name = IS_PAIRED)
    internal var isPaired: Boolean? = null
) : Mappable<IqosUser>() {

    fun getUserId() = userId ?: NOT_FOUND

    fun getIqosId() = iqosId ?: NOT_FOUND

    fun getIsEligible() = isEligible ?: false

    fun getIsPaired() = isPaired ?: false

    // Hex MD5 of the user id, left-padded with zeros to 32 characters
    fun getHashedUserId(): String =
        BigInteger(1, MessageDigest.getInstance(HASH_ALG).digest(getUserId().toByteArray()))
            .toString(16)
            .padStart(32, '0')

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun setIqosId(iqosId: String?) {
        this.iqosId = iqosId
    }

    /**
     * Unlike the constructor, the flag setters take non-null values, so a flag cannot be reset to
     * null through them.
     */
    fun setIsEligible(isEligible: Boolean) {
        this.isEligible = isEligible
    }

    fun setIsPaired(isPaired: Boolean) {
        this.isPaired = isPaired
    }

    override fun toMap(): Map<*, *> {
        return toMap(this, IqosUser::class.java)
    }

    companion object {

        /**
         * BigInteger(1, ...) reads the 16-byte digest as a positive number, and toString(16) drops
         * leading zero digits, so a digest starting with byte 0x0a yields 31 characters before
         * padding.
         */
        private const val HASH_ALG = "MD5"

        const val IQOS_ID = "iqosId"
        const val ID = "id"
        const val IS_ELIGIBLE = "isEligible"
        const val IS_PAIRED = "isPaired"
        const val NOT_FOUND = "notFound"
    }
}
