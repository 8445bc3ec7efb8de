/*
 * Loads one push document by id and passes it to the callback, parsed as Push; unlike
 * GetPersonalization, no id field is added. Read errors, a missing document and parse errors all
 * end in onFailure, which records the error and passes null.
 */
package obnovia.com.data.firebase.queries

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import obnovia.com.domain.entity.Push
import timber.log.Timber

class GetPushData(
    private val database: FirebaseFirestore,
    private val id: String,
    private val push: (Push?) -> Unit
) : FirebaseQuery(), OnSuccessListener<DocumentSnapshot?>, OnFailureListener {

    override fun execute() {
        database.collection(COLLECTION_NAME).document(id)
            .get()
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(snapshot: DocumentSnapshot?) {
        val data = snapshot?.data
        // Only data is checked: a null snapshot also gives null data and so takes the failure
        // branch.
        if (data != null) {
            try {
                val result = parseTo(data, Push::class.java)
                push(result)
            } catch (exception: Exception) {
                onFailure(exception)
            }
        } else {
            onFailure(IllegalStateException())
        }
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while getting push data")
        push(null)
    }

    companion object {
        private const val COLLECTION_NAME = "push"
    }

}
