/*
 * Creates a new stamp document in Firestore, then hands off to SubscribeToStamp so the caller's
 * LiveData follows that document. execute() starts the write. onSuccess starts the subscription
 * with the new document id and the same liveStamp. onFailure posts an error stamp instead.
 */
package obnovia.com.data.firebase.queries.stamp

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.Stamp
import timber.log.Timber

internal class AddStamp(
    private val database: FirebaseFirestore,
    private val stamp: Stamp,
    private val liveStamp: MutableLiveData<Stamp>
) : FirebaseQuery(), OnSuccessListener<DocumentReference>, OnFailureListener {

    override fun execute() {
        database.collection(Fields.COLLECTION_NAME)
            .add(stamp.toMap())
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(documentReference: DocumentReference?) {
        Timber.i("Stamp added")
        // A null reference gives no id, so no subscription starts and liveStamp receives nothing
        // from this query.
        documentReference?.let { reference ->
            SubscribeToStamp(database, reference.id, liveStamp = liveStamp).execute()
        }
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while adding stamp")
        liveStamp.postValue(Stamp(state = "UNKNOWN_ERROR"))
    }
}
