/*
 * Watches the stash document keyed by the given user id and posts the parsed Stash into the
 * LiveData, or null when it cannot be read.
 */
package obnovia.com.data.firebase.queries

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import obnovia.com.domain.entity.stash.Stash
import timber.log.Timber

class SubscribeToUserStash(
    private val database: FirebaseFirestore,
    private val userId: String,
    private val stash: MutableLiveData<Stash>
) : FirebaseQuery(), EventListener<DocumentSnapshot> {

    /**
     * If no document exists for userId, the snapshot carries null data and onEvent posts null.
     */
    override fun execute() {
        database
            .collection(COLLECTION_NAME)
            .document(userId)
            .addSnapshotListener(this)
    }

    override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        val data = value?.data

        // Errors, a missing document and an empty data map all post null, so observers can tell
        // the stash is unavailable instead of keeping a stale one.
        if (error != null || value == null || data == null) {
            if (error != null) {
                FirebaseCrashlytics.getInstance().recordException(error)
            }
            Timber.e(error, "error while receiving user stash update")
            stash.postValue(null)
            return
        }

        Timber.i("User stash update received")

        try {
            // A parse exception also ends in null, matching the error path above.
            stash.postValue(parseTo(data, Stash::class.java))
        } catch (error: Exception) {
            FirebaseCrashlytics.getInstance().recordException(error)
            Timber.e(error)
            stash.postValue(null)
        }
    }

    companion object {
        private const val COLLECTION_NAME = "stash"
    }
}
