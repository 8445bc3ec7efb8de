/*
 * Base for coupon analytics events, holding an optional coupon id that subclasses read when they
 * log, plus coupon info stored as event data.
 */
package com.obnovia.utils.analytics.events.coupon

import com.obnovia.utils.analytics.events.ByUserEvent

abstract class CouponEvent(key: String) : ByUserEvent(key) {

    /**
     * Stays null until setCouponId is called.
     */
    protected var couponId: String? = null

    fun setCouponId(couponId: String): CouponEvent = apply {
        this.couponId = couponId
    }

    /**
     * Stores the info under for_coupon and casts the addData result back to CouponEvent so setter
     * calls can chain.
     */
    fun setCouponInfo(couponInfo: String) =
        addData(key = FOR_COUPON, data = couponInfo) as CouponEvent

    companion object {
        private const val FOR_COUPON = "for_coupon"
    }

}
