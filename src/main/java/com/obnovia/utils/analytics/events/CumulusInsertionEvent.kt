/*
 * Event for entering a Cumulus number, by hand or by scan, and whether this happened during
 * registration. The number itself goes only into the Firestore log entry.
 */
package com.obnovia.utils.analytics.events

import obnovia.com.domain.entity.LogEvent

class CumulusInsertionEvent : FirestoreEvent(KEY) {

    enum class Type { MANUAL, SCAN }

    private var cumulusNumber: String? = null

    /**
     * The enum name is lowercased, so SCAN is sent as "scan".
     */
    fun type(type: Type) =
        addData(INSERTION_TYPE, type.name.lowercase()) as CumulusInsertionEvent

    fun isDuringRegistration(isDuringRegistration: Boolean) =
        addData(DURING_REGISTRATION, isDuringRegistration) as CumulusInsertionEvent

    fun setCumulusNumber(cumulusNumber: String) =
        apply { this.cumulusNumber = cumulusNumber }

    override fun log() {
        // cumulusNumber is read at log time, so setCumulusNumber must be called first; otherwise
        // null is logged.
        event(cumulusNumber, type = LogEvent.Type.FIRST_ENTER_CUMULUS)
        super.log()
    }

    private companion object {
        private const val KEY = "cumulus_insertion"
        private const val INSERTION_TYPE = "insertion_type"
        private const val DURING_REGISTRATION = "during_registration"
    }
}
