/*
 * App-open analytics event that also writes a Firestore log entry.
 */
package com.obnovia.utils.analytics.events

import obnovia.com.domain.entity.LogEvent

class AppOpened : FirestoreEvent(KEY) {

    fun at(timestamp: Long) = addData(TIMESTAMP, timestamp) as AppOpened

    private companion object {
        private const val KEY = "app_opened"
        private const val TIMESTAMP = "timestamp"
    }

    /**
     * The OPENED_APP entry is set before super.log, so every log call stores it.
     */
    override fun log() {
        event(type = LogEvent.Type.OPENED_APP)
        super.log()
    }
}
