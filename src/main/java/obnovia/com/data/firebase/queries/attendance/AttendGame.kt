/*
 * Marks one game attendance document as played by setting its played field to true in Firestore.
 * execute starts the update and passes this object as both the success and the failure listener,
 * so the outcome is only logged, with failures also recorded in Crashlytics. Nothing is returned
 * to the caller.
 */
package obnovia.com.data.firebase.queries.attendance

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import obnovia.com.data.firebase.queries.FirebaseQuery
import timber.log.Timber

class AttendGame(private val database: FirebaseFirestore, private val attendanceId: String) :
    FirebaseQuery(), OnSuccessListener<Void?>, OnFailureListener {

    override fun execute() {
        // Firestore's update fails rather than creating the document when no document with
        // attendanceId exists, so that case ends in onFailure.
        database.collection(Fields.COLLECTION_NAME)
            .document(attendanceId)
            .update(Fields.PLAYED, true)
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(result: Void?) {
        Timber.i("Game attended")
    }

    override fun onFailure(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        Timber.e(exception, "error while attending game")
    }

}
