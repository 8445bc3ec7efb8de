/*
 * Holds the top-level stash record that Moshi decodes from JSON: a user id, three string-keyed
 * maps of discount cards, modals and reward coupons, and one last-game-attendance entry. The raw
 * nullable fields stay internal for the adapter to read and write. Callers go through getters that
 * turn null into empty values.
 */
package obnovia.com.domain.entity.stash

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi codegen pairs this class with StashJsonAdapter, which fills
 * these constructor parameters by JSON key.
 */
@JsonClass(generateAdapter = true)
data class Stash(
    @Json(name = "userId") internal val userId: String?,
    @Json(name = "discountCards") internal val discountCards: Map<String, StashDiscountCard>?,
    @Json(name = "modals") internal val modals: Map<String, StashModal>?,
    @Json(name = "rewardCoupons") internal val rewardCoupons: Map<String, StashRewardCoupon>?,
    @Json(name = "lastGameAttendance") internal val lastGameAttendance: StashLastGameAttendance?
) {
    // Non-null views over the raw JSON values, falling back to empty defaults.
    fun getUserId(): String = userId.orEmpty()

    fun getDiscountCards(): Map<String, StashDiscountCard> = discountCards ?: emptyMap()

    fun getModals(): Map<String, StashModal> = modals ?: emptyMap()

    fun getRewardCoupons(): Map<String, StashRewardCoupon> = rewardCoupons ?: emptyMap()

    /**
     * A new default object is built on each call where the key was absent or null. It is never
     * stored back into the field.
     */
    fun getLastGameAttendance(): StashLastGameAttendance =
        lastGameAttendance ?: StashLastGameAttendance(0L, false, null, null, null)
}
