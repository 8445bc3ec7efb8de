/*
 * Coupon event keyed coupon_shared, adding nothing to the base class.
 */
package com.obnovia.utils.analytics.events.coupon

class CouponShared : CouponEvent(KEY){

    companion object {
        private const val KEY = "coupon_shared"
    }
}
