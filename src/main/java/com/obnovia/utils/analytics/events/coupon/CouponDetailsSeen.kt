/*
 * Coupon event keyed coupon_details_seen, adding nothing to the base class.
 */
package com.obnovia.utils.analytics.events.coupon

class CouponDetailsSeen :
    CouponEvent(KEY) {

    companion object {
        private const val KEY = "coupon_details_seen"
    }
}
