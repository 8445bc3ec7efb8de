/*
 * Coupon event keyed rewardcoupon_details_seen, adding nothing to the base class.
 */
package com.obnovia.utils.analytics.events.coupon

class RewardCouponDetailsSeen : CouponEvent(KEY) {

    companion object {
        private const val KEY = "rewardcoupon_details_seen"
    }
}
