/*
 * Coupon event keyed iqos_coupon_activation that can also carry a Long timestamp.
 */
package com.obnovia.utils.analytics.events.coupon.iqos

import com.obnovia.utils.analytics.events.coupon.CouponEvent

class IqosCouponActivated : CouponEvent(KEY) {

    /**
     * Stores the timestamp under timestamp and returns this concrete type, so later calls in a
     * chain still reach at().
     */
    fun at(timestamp: Long) =
        addData(key = TIMESTAMP, data = timestamp) as IqosCouponActivated

    companion object {
        private const val KEY = "iqos_coupon_activation"
        private const val TIMESTAMP = "timestamp"
    }
}
