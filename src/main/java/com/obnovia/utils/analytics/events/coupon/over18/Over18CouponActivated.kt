/*
 * Coupon event keyed over_18_coupon_activation that can also carry a Long timestamp.
 */
package com.obnovia.utils.analytics.events.coupon.over18

import com.obnovia.utils.analytics.events.coupon.CouponEvent

class Over18CouponActivated: CouponEvent(KEY) {

    /**
     * Stores the timestamp under timestamp and returns this concrete type, so later calls in a
     * chain still reach at().
     */
    fun at(timestamp: Long) =
        addData(key = TIMESTAMP, data = timestamp) as Over18CouponActivated

    companion object {
        private const val KEY = "over_18_coupon_activation"
        private const val TIMESTAMP = "timestamp"
    }
}
