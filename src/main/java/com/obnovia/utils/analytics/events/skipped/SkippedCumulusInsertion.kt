/*
 * Analytics event for the loyalty-card insertion step; skipped() records is_skipped and keeps this
 * type for chaining.
 */
package com.obnovia.utils.analytics.events.skipped

import com.obnovia.utils.analytics.events.Event

class SkippedCumulusInsertion : Event(KEY) {

    fun skipped(isSkipped: Boolean) = addData(IS_SKIPPED, isSkipped) as SkippedCumulusInsertion

    private companion object {
        const val KEY = "skipped_cumulus_insertion"
        const val IS_SKIPPED = "is_skipped"
    }
}
