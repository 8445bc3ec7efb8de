/*
 * Base for discount card events, which can carry card info as event data.
 */
package com.obnovia.utils.analytics.events.discountcard

import com.obnovia.utils.analytics.events.ByUserEvent

abstract class DiscountCardEvent(key: String) : ByUserEvent(key) {

    /**
     * Stores the info under for_discount_card and returns the result typed as DiscountCardEvent so
     * setter calls can chain.
     */
    fun setDiscountCardInfo(discountCardInfo: String) =
        addData(key = FOR_DISCOUNT_CARD, data = discountCardInfo) as DiscountCardEvent

    companion object {
        private const val FOR_DISCOUNT_CARD = "for_discount_card"
    }

}
