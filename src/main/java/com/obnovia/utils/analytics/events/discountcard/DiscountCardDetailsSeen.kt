/*
 * Discount card event keyed discount_card_details_seen, adding nothing to its base class.
 */
package com.obnovia.utils.analytics.events.discountcard

class DiscountCardDetailsSeen :
    DiscountCardEvent(KEY) {

    companion object {
        private const val KEY = "discount_card_details_seen"
    }
}
