/*
 * Names the user collection and the two subcollections kept under each user document.
 */
package obnovia.com.data.firebase.queries.user

internal object Fields {

    const val COLLECTION_NAME = "user"

    const val LOG_EVENT_COLLECTION_NAME = "logEvent"
    const val MODALS_COLLECTION_NAME = "modals"
}
