/*
 * Event base that also writes a LogEvent to Firestore. Subclasses call event to build the entry,
 * and log sends the usual event first, then stores the entry under the current user's id.
 */
package com.obnovia.utils.analytics.events

import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.data.preference.AppPreferences
import obnovia.com.domain.entity.LogEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class FirestoreEvent(key: String) : Event(key), KoinComponent {

    private val firebaseRepository: FirebaseRepository by inject()
    private val appPreferences: AppPreferences by inject()

    /**
     * Stays null until event is called; a later call replaces the earlier entry.
     */
    private var logEvent: LogEvent? = null

    open fun event(
        cumulusNumber: String? = null,
        couponId: String? = null,
        type: LogEvent.Type,
    ): FirestoreEvent {
        val log = LogEvent(
            cumulusNumber = cumulusNumber,
            couponId = couponId,
            type = type.name
        )

        logEvent = log
        return this
    }

    override fun log() {
        super.log()

        // If event was never called, nothing is written to Firestore.
        logEvent?.let { firebaseRepository.addLogEvent(appPreferences.getUser().getUserId(), it) }
    }
}
