/*
 * Holds the Firestore collection names read by the external-game subscription queries.
 */
package obnovia.com.data.firebase.queries.externalgames

object Fields {
    const val COLLECTION_NAME: String = "externalGames"

    const val ATTENDANCE_COLLECTION_NAME: String = "externalGameAttendance"
}
