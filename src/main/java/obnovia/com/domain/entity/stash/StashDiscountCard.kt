/*
 * Describes one discount card as read from JSON: two Long fields, two Int fields and an optional
 * String. Each is nullable, so a missing key decodes to null instead of failing.
 */
package obnovia.com.domain.entity.stash

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StashDiscountCard(
    @Json(name = "filledOn") internal val filledOn: Long?,
    @Json(name = "blockedUntil") internal val blockedUntil: Long?,
    @Json(name = "full") internal val full: Int?,
    @Json(name = "stamps") internal val stamps: Int?,
    @Json(name = "lastCreatedRewardCouponUUID") internal val lastCreatedRewardCouponUUID: String?
) {
    // Non-null views over the raw JSON values, falling back to zero.
    fun getFilledOn(): Long = filledOn ?: 0L

    fun getBlockedUntil(): Long = blockedUntil ?: 0L

    fun getFull(): Int = full ?: 0

    fun getStamps(): Int = stamps ?: 0

    /**
     * Unlike the other getters, this one passes null through, so callers must handle a card that
     * lacks this key.
     */
    fun getLastCreatedRewardCouponUUID(): String? = lastCreatedRewardCouponUUID
}
