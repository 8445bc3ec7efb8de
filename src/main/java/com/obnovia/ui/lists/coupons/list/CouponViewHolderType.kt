/*
 * Gives each coupon item layout the int view type that CouponAdapter uses.
 */
package com.obnovia.ui.lists.coupons.list

enum class CouponViewHolderType(val value: Int) {

    CAROUSEL(0),
    GRID(1)
}
