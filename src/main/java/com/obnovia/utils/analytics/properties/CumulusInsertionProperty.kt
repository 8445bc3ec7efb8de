package com.obnovia.utils.analytics.properties

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Analytics user properties that tell whether the user has a loyalty card and how it was added;
 * log() sets the ones given.
 */
class CumulusInsertionProperty : KoinComponent {

    enum class Type { SCANNING, MANUALLY }

    private val firebaseAnalytics: FirebaseAnalytics by inject()

    private val properties = mutableMapOf<String, String>()

    fun hasCumulus(hasCumulus: Boolean) = apply { properties[HAS_CUMULUS] = hasCumulus.toString() }

    /** Sent lowercased, e.g. SCANNING becomes "scanning". */
    fun type(type: Type) = apply { properties[INSERTION_TYPE] = type.name.lowercase() }

    fun log() {
        properties.forEach { (name, value) -> firebaseAnalytics.setUserProperty(name, value) }
    }

    private companion object {
        const val HAS_CUMULUS = "has_cumulus"
        const val INSERTION_TYPE = "cumulus_insertion_type"
    }
}
