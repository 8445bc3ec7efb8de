/*
 * Holds a user's profile as a Moshi-serialized data class whose JSON keys come from the companion
 * constants. Getters replace null fields with fallbacks (empty strings, empty collections, or
 * NOT_FOUND for the id), while setters store the raw value, null included. The add methods for
 * push tokens, activated coupons and redeemed coupons build a new collection holding the newest
 * entry first, copy older entries after it, and then assign the new collection to the field.
 * Redeeming a coupon also drops it from the activated map.
 */
package obnovia.com.domain.entity.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigInteger
import java.security.MessageDigest
import obnovia.com.domain.entity.Coupon
import obnovia.com.domain.entity.base.Mappable

/*
 * This Class is for Getting and Setting User parameters
 */
@JsonClass(generateAdapter = true)
data class User(

        @Json(name = ID)

        internal var userId: String? = null,
        @Json(name = IQOS_ID)

        internal var iqosId: String? = null,
        @Json(name = CONTEST_EMAIL)

        internal var contestEmail: String? = null,
        @Json(name = EMAIL)

        internal var email: String? = null,
        @Json(name = BIRTHDATE)

        internal var birthdate: String? = null,
        @Json(name = VERIFIED_BIRTHDATE)

        internal var verifiedBirthdate: String? = null,
        @Json(name = IS_OVER_18)

        internal var isOver18: Boolean = false,
        @Json(name = SHOW_OVER_18_COUPONS)

        internal var showOver18Coupons: Boolean = false,

        /* tracks whether the user has already seen the age-verification flow */
        @Json(name = USER_HAS_SEEN_VERIFICATION_FLOW)

        internal var userHasSeenVerificationFlow: Boolean = false,
        @Json(name = CUMULUS)

        internal var cumulus: String? = null,
        @Json(name = PHONE_NUMBER)

        internal var phoneNumber: String? = null,
        @Json(name = ACTIVATED_COUPONS)

        internal var activatedCoupons: Map<String, Long>? = null,
        @Json(name = REDEEMED_COUPON_IDS)

        internal var redeemedCouponIds: List<String>? = null,
        @Json(name = FCM_PUSH_TOKENS)

        internal var fcmPushTokens: Map<String, String>? = null) : Mappable<User>() {


    /**
     * Falls back to NOT_FOUND, so getHashedUserId always has a string to hash, and every user
     * without an id hashes to the same value.
     */
    fun getUserId() = userId ?: NOT_FOUND

    fun getIqosId() = iqosId ?: ""

    fun getContestEmail(default: String = "") = contestEmail ?: default

    /**
     * Chains two fallbacks: email, then contestEmail, then the empty string from getContestEmail's
     * default.
     */
    fun getEmail() = email ?: getContestEmail()

    @Deprecated("use the new getVerifiedBirthdate", ReplaceWith("getVerifiedBirthdate()"))
    fun getBirthdate() = birthdate

    fun getVerifiedBirthdate() = verifiedBirthdate

    fun getIsOver18() = isOver18

    fun getShowOver18Coupons() = showOver18Coupons

    fun hasUserSeenVerificationFlow() = userHasSeenVerificationFlow

    fun getCumulus() = cumulus ?: ""

    fun getPhoneNumber() = phoneNumber ?: ""

    /**
     * These empty fallbacks are new objects that are not stored back, so the fields stay null
     * until an add method assigns them.
     */
    fun getActivatedCoupons() = activatedCoupons ?: HashMap()

    fun getRedeemedCouponIds() = redeemedCouponIds ?: ArrayList()

    fun getFcmPushTokens(): Map<String, String>? = fcmPushTokens

    /**
     * BigInteger(1, digest) reads the 16 MD5 bytes as a positive number, and toString(16) drops
     * leading zero digits, so padStart restores the full 32 hex characters; a digest starting with
     * byte 0x0f yields 31 characters, padded to begin with "0f".
     */
    fun getHashedUserId(): String {
        val md = MessageDigest.getInstance(HASH_ALG)
        val digest = md.digest(getUserId().toByteArray())
        return BigInteger(1, digest).toString(16).padStart(32, '0')
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun setIqosId(iqosId: String?) {
        this.iqosId = iqosId
    }

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    fun setEmail(email: String?) {
        this.email = email
    }

    fun setContestEmail(email: String?) {
        this.contestEmail = email
    }

    @Deprecated("use the new setVerifiedBirthdate", ReplaceWith("setVerifiedBirthdate()"))
    fun setDateOfBirth(dateOfBirth: String?) {
        this.birthdate = dateOfBirth
    }

    fun setVerifiedBirthdate(birthdate: String?) {
        this.verifiedBirthdate = birthdate
    }

    fun setIsOver18(isOver18: Boolean) {
        this.isOver18 = isOver18
    }

    fun setShowOver18Coupons(showOver18Coupons: Boolean) {
        this.showOver18Coupons = showOver18Coupons
    }

    fun setUserHasSeenVerificationFlow(userHasSeenVerificationFlow: Boolean){
        this.userHasSeenVerificationFlow = userHasSeenVerificationFlow
    }

    fun setCumulus(cumulus: String?) {
        this.cumulus = cumulus
    }

    fun addFcmPushToken(token: String) {
        // An already registered token returns early, leaving the map unchanged.
        fcmPushTokens?.keys?.let { if (it.contains(token)) return }

        // The new map starts with this token mapped to OS, then existing entries are copied in;
        // since the token is not among them, nothing overwrites it.
        val fcmPushTokens = hashMapOf(Pair(token, OS))
        this.fcmPushTokens?.apply { fcmPushTokens.putAll(this) }
        this.fcmPushTokens = fcmPushTokens
    }

    fun addActivatedCoupon(coupon: Coupon) {
        // The new coupon goes in first and old entries are copied only when their key is absent,
        // so re-activating replaces the stored expiration: existing {A=100} plus coupon A expiring
        // at 200 gives {A=200}.
        val activatedCoupons = hashMapOf(Pair(coupon.id,
                coupon.dateExpiration))

        this.activatedCoupons?.let { map ->
            map.forEach {
                if (!activatedCoupons.containsKey(it.key))
                    activatedCoupons[it.key] = it.value
            }
        }
        this.activatedCoupons = activatedCoupons
    }

    fun addRedeemedCoupon(coupon: Coupon) {
        // This early return also skips the removal from activatedCoupons below for an id already
        // in the list.
        redeemedCouponIds?.let { if (it.contains(coupon.id)) return }

        // The new id sits at index 0, older ids follow in their previous order, and duplicates are
        // dropped.
        val redeemedCoupons = mutableListOf(coupon.id)
        redeemedCouponIds?.forEach { if (!redeemedCoupons.contains(it)) redeemedCoupons.add(it) }
        redeemedCouponIds = redeemedCoupons

        // Remove the redeemed coupon from the activated coupons.
        activatedCoupons?.toMutableMap()?.apply {
            // The copy from toMutableMap is edited and reassigned rather than the current map; a
            // null activatedCoupons makes this block a no-op, so it stays null.
            remove(coupon.id)
            activatedCoupons = this
        }
    }

    /**
     * Both overloads read through getRedeemedCouponIds, so a null list yields false.
     */
    fun hasCouponBeenRedeemed(coupon: Coupon): Boolean {
        return getRedeemedCouponIds().contains(coupon.id)
    }

    fun hasCouponBeenRedeemed(couponId: String): Boolean {
        return getRedeemedCouponIds().contains(couponId)
    }

    override fun toMap() = super.toMap(this@User, User::class.java)

    companion object {
        private const val HASH_ALG = "MD5"
        
        // These names are the JSON keys used by the @Json annotations above; NOT_FOUND is only the
        // getUserId fallback, not a key.
        const val ID = "id"
        const val IQOS_ID = "iqosId"
        const val CONTEST_EMAIL = "contestEmail"
        const val EMAIL = "email"
        const val NOT_FOUND = "notFound"
        const val BIRTHDATE = "birthdate"
        const val VERIFIED_BIRTHDATE = "verifiedBirthdate"
        const val IS_OVER_18 = "isOver18"
        const val SHOW_OVER_18_COUPONS = "showOver18Coupons"
        const val USER_HAS_SEEN_VERIFICATION_FLOW = "userHasSeenVerificationFlow"
        const val CUMULUS = "cumulus"
        const val PHONE_NUMBER = "phoneNumber"
        const val ACTIVATED_COUPONS = "activatedCoupons"
        const val REDEEMED_COUPON_IDS = "redeemedCouponIDs"
        const val FCM_PUSH_TOKENS = "fcmPushToken"
        // Stored as the value for every token added by addFcmPushToken.
        const val OS = "android"
    }

}
