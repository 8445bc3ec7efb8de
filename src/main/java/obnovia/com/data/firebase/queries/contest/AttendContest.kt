/*
 * Writes a user's contest registration to contest/{contestId}/registrations/{userId}, taking both
 * ids from the ContestRegistration itself. Because set is used with the user id as the document
 * id, a second registration by the same user for the same contest replaces the first instead of
 * adding another. The outcome is only logged, and failures are also recorded in Crashlytics.
 */
package obnovia.com.data.firebase.queries.contest

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.game.contest.ContestRegistration
import timber.log.Timber

class AttendContest(
    private val database: FirebaseFirestore,
    private val registration: ContestRegistration,
) : FirebaseQuery(), OnSuccessListener<Void?>,
    OnFailureListener {

    override fun execute() {
        database.collection(Fields.COLLECTION_NAME)
            .document(registration.getContestId())
            .collection(Fields.REGISTRATION_COLLECTION_NAME)
            .document(registration.getUserId())
            .set(registration.toMap())
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(result: Void?) {
        Timber.i("Content registration added")
    }

    override fun onFailure(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        Timber.e(exception, "error while adding contest registration")
    }

}
