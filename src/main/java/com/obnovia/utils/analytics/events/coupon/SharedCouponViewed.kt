/*
 * Coupon event keyed shared_coupon_viewed that can also carry the sharing user's id.
 */
package com.obnovia.utils.analytics.events.coupon

class SharedCouponViewed : CouponEvent(KEY){

    /**
     * Stores the id under from_user and returns the result typed as CouponEvent.
     */
    fun fromUser(userId: String) =
        addData(key = FROM_USER, data = userId) as CouponEvent

    companion object {
        private const val KEY = "shared_coupon_viewed"
        private const val FROM_USER = "from_user"
    }
}
