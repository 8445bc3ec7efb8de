/*
 * Base for NFC stamp events; it extends ByUserEvent directly, so it has no card info setter.
 */
package com.obnovia.utils.analytics.events.discountcard.stamp

import com.obnovia.utils.analytics.events.ByUserEvent

abstract class DiscountCardNfcStampEvent(key: String) : ByUserEvent(key) {

    /**
     * Stores the scanned tag id under tag_id, typed for chaining.
     */
    fun setTagId(tagId: String) =
        addData(key = TAG_ID, data = tagId) as DiscountCardNfcStampEvent

    companion object {
        private const val TAG_ID = "tag_id"
    }
}
