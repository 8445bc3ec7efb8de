/*
 * Reads the iqos user document once by userId and hands the parsed IqosUser, or null on any
 * problem, to the iqosUser callback. execute attaches this object as both success and failure
 * listener. onSuccess routes missing data and parse errors into onFailure, so every error path is
 * logged the same way and ends with a null callback.
 */
package obnovia.com.data.firebase.queries.user.iqos

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.iqos.IqosUser
import timber.log.Timber

class GetIqosUser(
    private val database: FirebaseFirestore,
    private val userId: String,
    private val iqosUser: (it: IqosUser?) -> Unit
    ) : FirebaseQuery(), OnSuccessListener<DocumentSnapshot>, OnFailureListener {

    override fun execute() {
        database.collection(Fields.COLLECTION_NAME)
            .document(userId)
            .get()
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(snapshot: DocumentSnapshot?) {
        val data = snapshot?.data
        // A missing document yields a null data map, which is reported as a failure with an
        // IllegalStateException so the caller receives null.
        if (data != null) {
            try {
                val user = parseTo(data, IqosUser::class.java)
                iqosUser(user)
            } catch (exception: Exception) {
                onFailure(exception)
            }
        } else {
            onFailure(IllegalStateException())
        }
    }

    override fun onFailure(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        Timber.e(exception, "error while getting user data")
        iqosUser(null)
    }
}
