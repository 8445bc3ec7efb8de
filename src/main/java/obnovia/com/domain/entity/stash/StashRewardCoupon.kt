/*
 * Holds a stash reward coupon as read from JSON. Getters give 0 for a missing creation time and an
 * empty string for a missing id, but return the discount card and origin ids as nullable. The
 * origin type stays a raw string until getOriginType maps it onto the nested enum.
 */
package obnovia.com.domain.entity.stash

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StashRewardCoupon(
    @Json(name = "createdOn")
    internal val createdOn: Long?,
    @Json(name = "discountCardId")
    internal val discountCardId: String?,
    @Json(name = "id")
    internal val id: String?,
    @Json(name = "originId")
    internal val originId: String?,
    @Json(name = "originType")
    internal val originType: String?
) {
    fun getCreatedOn(): Long {
        return createdOn ?: 0
    }

    fun getDiscountCardId(): String? {
        return discountCardId
    }

    fun getId(): String {
        return id ?: ""
    }

    fun getOriginId(): String? {
        return originId
    }

    fun getOriginType(): OriginType {
        return if (originType != null) {
            // valueOf is case-sensitive and throws IllegalArgumentException for any string that is
            // not exactly an enum name; only null maps to EMPTY_OR_NULL.
            OriginType.valueOf(originType)
        } else {
            OriginType.EMPTY_OR_NULL
        }
    }

    enum class OriginType {
        WHEEL_OF_LUCK,
        DISCOUNT_CARD,
        CONTEST,
        EMPTY_OR_NULL
    }
}
