/*
 * Holds the Firestore names of the contest collection and its per-contest registration
 * subcollection.
 */
package obnovia.com.data.firebase.queries.contest

internal object Fields {
    const val COLLECTION_NAME = "contest"
    const val REGISTRATION_COLLECTION_NAME = "registrations"
}
