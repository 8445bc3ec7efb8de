/*
 * Analytics event for a skipped age verification. at stores a timestamp under "timestamp" and
 * returns the event for chaining.
 */
package com.obnovia.utils.analytics.events

class AgeVerificationSkipped : Event(KEY) {

    fun at(timestamp: Long) = addData(TIMESTAMP, timestamp) as AgeVerificationSkipped

    private companion object {
        private const val KEY = "age_verification_skipped"
        private const val TIMESTAMP = "timestamp"
    }
}
