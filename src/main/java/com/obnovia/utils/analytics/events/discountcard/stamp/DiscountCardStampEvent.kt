/*
 * Adds a stamp id to discount card events, so subclasses can set both card info and stamp.
 */
package com.obnovia.utils.analytics.events.discountcard.stamp

import com.obnovia.utils.analytics.events.discountcard.DiscountCardEvent

abstract class DiscountCardStampEvent(key: String) : DiscountCardEvent(key) {

    /**
     * Stores the id under stamp_id and returns the result typed as DiscountCardStampEvent.
     */
    fun setStampId(stampId: String) =
        addData(key = STAMP_ID, data = stampId) as DiscountCardStampEvent

    companion object {
        private const val STAMP_ID = "stamp_id"
    }
}
