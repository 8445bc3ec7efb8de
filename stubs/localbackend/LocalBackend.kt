// Part of the local backend stand-in (the server's triggers can't be had here): starts the triggers
// that answer what the app leaves in the store for the server, the way the server's functions do.
package localbackend

import com.google.firebase.firestore.FirebaseFirestore

object LocalBackend {
    fun start(firestore: FirebaseFirestore) {
        StampTrigger.start(firestore)
        GameAttendanceTrigger.start(firestore)
        ContestRegistrationTrigger.start(firestore)
        DeletedUserTrigger.start(firestore)
    }
}
