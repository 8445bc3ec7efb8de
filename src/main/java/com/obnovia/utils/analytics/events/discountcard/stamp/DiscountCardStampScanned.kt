/*
 * Stamp event keyed stamp_scanned, with both stamp id and card info setters.
 */
package com.obnovia.utils.analytics.events.discountcard.stamp

class DiscountCardStampScanned :
    DiscountCardStampEvent(KEY) {

    companion object {
        private const val KEY = "stamp_scanned"
    }
}
