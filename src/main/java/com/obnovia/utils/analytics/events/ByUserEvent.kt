/*
 * Base for Firestore events that record the acting user id under "by_user". byUser returns the
 * base type.
 */
package com.obnovia.utils.analytics.events

abstract class ByUserEvent(key: String) : FirestoreEvent(key) {

    fun byUser(userId: String): ByUserEvent {
        return addData(BY_USER, userId) as ByUserEvent
    }

    private companion object {
        const val BY_USER = "by_user"
    }
}
