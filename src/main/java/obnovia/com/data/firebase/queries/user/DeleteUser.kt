/*
 * Deletes one user document from Firestore and reports the outcome through the wasSuccessful
 * callback. The callback gets true after success and false after failure, and failures are also
 * recorded in Crashlytics.
 */
package obnovia.com.data.firebase.queries.user

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import obnovia.com.data.firebase.queries.FirebaseQuery
import timber.log.Timber

internal class DeleteUser(
    private val database: FirebaseFirestore,
    private val userId: String,
    private val wasSuccessful: (Boolean) -> Unit = {}
) : FirebaseQuery(), OnSuccessListener<Void>, OnFailureListener {

    override fun execute() {
        database.collection(Fields.COLLECTION_NAME)
            .document(userId)
            .delete()
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(result: Void?) {
        Timber.i("User data deleted")
        // Firestore also reports success when no document with this id existed.
        wasSuccessful(true)
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while deleting user basic data")
        wasSuccessful(false)
    }
}
