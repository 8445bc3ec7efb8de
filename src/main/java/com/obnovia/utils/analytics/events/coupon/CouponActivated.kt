/*
 * Coupon event logged under the key coupon_activation.
 */
package com.obnovia.utils.analytics.events.coupon

import obnovia.com.domain.entity.LogEvent

class CouponActivated : CouponEvent(KEY) {

    override fun log() {
        // Records a REDEEMED_COUPON event with the coupon id before the base logging runs; the id
        // is null if setCouponId was never called.
        event(couponId = couponId, type = LogEvent.Type.REDEEMED_COUPON)

        super.log()
    }

    companion object {
        private const val KEY = "coupon_activation"
    }
}
