package com.obnovia.utils.analytics.events

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * An analytics event: [key] is its name, [addData] collects its parameters and [log] sends it to
 * Firebase Analytics.
 */
open class Event(private val key: String) : KoinComponent {

    private val firebaseAnalytics: FirebaseAnalytics by inject()

    private val data = Bundle()

    fun addData(key: String, data: Any?): Event {
        when (data) {
            is Boolean -> this.data.putBoolean(key, data)
            is Int -> this.data.putInt(key, data)
            is Long -> this.data.putLong(key, data)
            else -> this.data.putString(key, data.toString())
        }
        return this
    }

    open fun log() {
        firebaseAnalytics.logEvent(key, data)
    }
}
