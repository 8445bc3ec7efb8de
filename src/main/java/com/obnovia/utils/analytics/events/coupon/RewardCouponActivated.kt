/*
 * Reward coupon event logged under the key rewardcoupon_activation.
 */
package com.obnovia.utils.analytics.events.coupon

import obnovia.com.domain.entity.LogEvent

class RewardCouponActivated :CouponEvent(KEY){

    override fun log() {
        // Logs the same REDEEMED_COUPON type as CouponActivated, with the coupon id, before the
        // base log runs.
        event(couponId = couponId, type = LogEvent.Type.REDEEMED_COUPON)

        super.log()
    }

    companion object {
        private const val KEY = "rewardcoupon_activation"
    }
}
