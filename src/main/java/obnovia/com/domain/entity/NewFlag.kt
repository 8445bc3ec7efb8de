/*
 * Holds four nullable Long values read from a JSON object under the keys coupon, discountCard,
 * contest and wheelOfLuck, and exposes each through a getter that turns a missing or null value
 * into 0.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewFlag(
    @Json(name = "coupon") internal val lastCouponUpdate: Long?,
    @Json(name = "discountCard") internal val lastDiscountCardUpdate: Long?,
    @Json(name = "contest") internal val lastContestUpdate: Long?,
    @Json(name = "wheelOfLuck") internal val lastWheelUpdate: Long?,
) {
    fun getLastCouponUpdate(): Long = lastCouponUpdate ?: 0L

    fun getLastDiscountCardUpdate(): Long = lastDiscountCardUpdate ?: 0L

    fun getLastContestUpdate(): Long = lastContestUpdate ?: 0L

    fun getLastWheelUpdate(): Long = lastWheelUpdate ?: 0L
}
