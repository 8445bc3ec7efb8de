/*
 * NFC stamp event keyed nfc_scan; it inherits only the tag id setter.
 */
package com.obnovia.utils.analytics.events.discountcard.stamp

class DiscountCardNfcTagScanned :
    DiscountCardNfcStampEvent(KEY) {

    companion object {
        private const val KEY = "nfc_scan"
    }
}
