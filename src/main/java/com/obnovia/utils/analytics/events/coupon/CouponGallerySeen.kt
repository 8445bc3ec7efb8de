/*
 * Coupon event keyed coupon_gallery_seen, adding nothing to the base class.
 */
package com.obnovia.utils.analytics.events.coupon

class CouponGallerySeen : CouponEvent(KEY){

    companion object {
        private const val KEY = "coupon_gallery_seen"
    }
}
