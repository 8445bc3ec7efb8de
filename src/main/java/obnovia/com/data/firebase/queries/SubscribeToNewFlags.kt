/*
 * Watches the single flags document in the newFlag collection and posts its parsed NewFlag to the
 * LiveData each time the snapshot listener fires.
 */
package obnovia.com.data.firebase.queries

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import obnovia.com.domain.entity.NewFlag
import timber.log.Timber

class SubscribeToNewFlags(
    private val database: FirebaseFirestore,
    private val newFlag: MutableLiveData<NewFlag>
) : FirebaseQuery(), EventListener<DocumentSnapshot> {
    override fun execute() {
        database.collection(COLLECTION_NAME)
            .document(DOCUMENT_NAME)
            .addSnapshotListener(this)
    }

    override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        val data = value?.data

        // A missing document or one with no data is treated like an error: nothing is posted and
        // the previous flag value stays in place.
        if (error != null || value == null || data == null) {
            if (error != null) {
                FirebaseCrashlytics.getInstance().recordException(error)
            }
            Timber.e(error, "error while receiving new flag update")
            return
        }

        Timber.i("New flag update received")

        try {
            // postValue can be called from the listener's thread, and if several updates arrive
            // before the main thread runs, observers only see the latest.
            newFlag.postValue(parseTo(data, NewFlag::class.java))
        } catch (error: Exception) {
            FirebaseCrashlytics.getInstance().recordException(error)
            Timber.e(error)
        }
    }

    companion object {
        private const val COLLECTION_NAME = "newFlag"
        private const val DOCUMENT_NAME = "flags"
    }
}
