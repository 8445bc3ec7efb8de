/*
 * Writes a user's map to Firestore at user/{userId} with set, which replaces the stored document,
 * and reports the outcome through wasSuccessful. execute registers this object as both success and
 * failure listener, so exactly one of onSuccess or onFailure turns the task result into true or
 * false.
 */
package obnovia.com.data.firebase.queries.user

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.user.User
import timber.log.Timber

class UpdateUser(
    private val database: FirebaseFirestore,
    private val user: User,
    private val wasSuccessful: (Boolean) -> Unit = {}
) : FirebaseQuery(), OnSuccessListener<Void>, OnFailureListener {
    override fun execute() {
        database.collection("user")
            .document(user.getUserId())
            .set(user.toMap())
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(ignore: Void?) {
        Timber.i("User basic data updated")
        wasSuccessful(true)
    }

    // The failure is recorded and logged before the callback gets false, so callers never see the
    // exception and must act on the Boolean alone.
    override fun onFailure(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        Timber.e(exception, "error while updating user basic data")
        wasSuccessful(false)
    }
}
