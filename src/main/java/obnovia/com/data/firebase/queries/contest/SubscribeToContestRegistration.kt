/*
 * Watches one user's registration document under a contest and mirrors it into a MutableLiveData,
 * where null means there is no usable registration. execute registers the snapshot listener and
 * keeps the returned ListenerRegistration, which callers can use to remove the listener. Each
 * snapshot is parsed into ContestRegistration, with the document id passed under the key id, and
 * the result is posted.
 */
package obnovia.com.data.firebase.queries.contest

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.game.contest.ContestRegistration
import timber.log.Timber

class SubscribeToContestRegistration(
    private val database: FirebaseFirestore,
    private val contestId: String,
    private val userId: String,
    private val contestRegistration: MutableLiveData<ContestRegistration>,
) : FirebaseQuery(), EventListener<DocumentSnapshot> {

    /**
     * Set only by execute. Reading it before execute runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listenerRegistration: ListenerRegistration

    override fun execute() {
        listenerRegistration = database.collection(Fields.COLLECTION_NAME)
            .document(contestId)
            .collection(Fields.REGISTRATION_COLLECTION_NAME)
            .document(userId)
            .addSnapshotListener(this)
    }

    override fun onEvent(data: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        // Errors and absent documents post null here, so observers see a registration disappear.
        // This includes the case where the user has not registered yet.
        if (e != null || data == null || data.data == null) {
            contestRegistration.postValue(null)
            e?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            Timber.e(e, "error while receiving contest registration update")
            return
        }
        Timber.i("Contest registration update received")
        try {
            val registration =
                parseTo(data.data!!, ContestRegistration::class.java, "id" to data.id)
            contestRegistration.postValue(registration)
        } catch (exception: Exception) {
            // A parse failure also clears the value, so observers do not keep a stale
            // registration.
            contestRegistration.postValue(null)
            FirebaseCrashlytics.getInstance().recordException(exception)
            Timber.e(exception)
        }
    }

}
