/*
 * Stamp event keyed stamp_added, with both stamp id and card info setters.
 */
package com.obnovia.utils.analytics.events.discountcard.stamp

class DiscountCardStampAdded :
    DiscountCardStampEvent(KEY) {

    companion object {
        private const val KEY = "stamp_added"
    }
}
