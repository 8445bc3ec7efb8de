/*
 * Reads one user document once and passes the parsed User, or null, to the user callback.
 * onSuccess parses the snapshot data. A missing document or a parse exception is routed into
 * onFailure, which records it and delivers null, so callers see null for every failure kind.
 */
package obnovia.com.data.firebase.queries.user

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.user.User
import timber.log.Timber

internal class GetUser(
    private val database: FirebaseFirestore,
    private val userId: String,
    private val user: (User?) -> Unit
) : FirebaseQuery(), OnSuccessListener<DocumentSnapshot?>, OnFailureListener {

    override fun execute() {
        database.collection(Fields.COLLECTION_NAME)
            .document(userId)
            .get()
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(documentSnapshot: DocumentSnapshot?) {
        // A document that does not exist has null data, which falls through to the
        // IllegalStateException branch and is reported like any other failure. A null parse
        // result, by contrast, is passed straight on without logging.
        documentSnapshot?.data?.let {
            try {
                val user = it.parseTo(User::class.java)
                this.user(user)
            } catch (e: Exception) {
                onFailure(e)
            }
        } ?: onFailure(IllegalStateException())
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while getting user data")
        user(null)
    }
}
