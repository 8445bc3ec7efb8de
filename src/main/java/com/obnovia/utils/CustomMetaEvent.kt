/*
 * Holds the string name of a custom coupon redemption event.
 */
package com.obnovia.utils

object CustomMetaEvent {
    const val COUPON_REDEEMED = "COUPON_REDEEMED"
}
