/*
 * Holds the Firestore collection and field names that the attendance queries share.
 */
package obnovia.com.data.firebase.queries.attendance

internal object Fields {
    const val COLLECTION_NAME = "gameAttendance"

    const val PLAYED = "played"
}
