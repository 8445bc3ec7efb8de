/*
 * Discount card event keyed discount_card_filled, adding nothing to its base class.
 */
package com.obnovia.utils.analytics.events.discountcard

class DiscountCardFilled : DiscountCardEvent(KEY) {

    companion object {
        private const val KEY = "discount_card_filled"
    }
}
