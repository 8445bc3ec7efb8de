/*
 * Writes one modal record into the modals subcollection of a user document, keyed by the modal's
 * own id. The outcome is only logged, with failures also sent to Crashlytics, and nothing is
 * returned to the caller.
 */
package obnovia.com.data.firebase.queries.user

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.user.UserModal
import timber.log.Timber

class AddUserModal(
    private val database: FirebaseFirestore,
    private val userId: String,
    private val userModal: UserModal
) : FirebaseQuery(), OnSuccessListener<Void?>, OnFailureListener {

    override fun execute() {
        database.collection(Fields.COLLECTION_NAME)
            .document(userId)
            .collection(Fields.MODALS_COLLECTION_NAME)
            .document(userModal.getModalId())
            .set(userModal.toMap())
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(result: Void?) {
        Timber.i("user modal added")
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while adding user modal")
    }
}
