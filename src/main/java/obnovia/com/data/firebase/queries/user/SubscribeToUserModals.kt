/*
 * Keeps a LiveData list of the user's modals in step with the Firestore subcollection
 * user/{userId}/modals. execute registers this object as the snapshot listener, and Firestore then
 * calls onEvent with a fresh snapshot of the whole subcollection each time it changes.
 */
package obnovia.com.data.firebase.queries.user

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.user.UserModal
import timber.log.Timber

class SubscribeToUserModals(
    private val database: FirebaseFirestore,
    private val userId: String,
    private val userModalList: MutableLiveData<List<UserModal>>
    ) : FirebaseQuery(), EventListener<QuerySnapshot> {

    override fun execute() {
        database.collection("user")
            .document(userId)
            .collection("modals")
            .addSnapshotListener(this)
    }

    override fun onEvent(snapshot: QuerySnapshot?, firebaseFirestoreException: FirebaseFirestoreException?) {
        if (firebaseFirestoreException == null && snapshot != null) {
            Timber.i("User modal update received")
            // mapNotNull drops any document whose parsing throws, so one bad document is logged
            // and skipped while the rest still reach the list; the document id is passed to
            // parseTo under the key modalId.
            val userModals = snapshot.mapNotNull {
                try {
                    parseTo(it.data, UserModal::class.java, "modalId" to it.id)
                } catch (exception: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    Timber.e(exception)
                    null
                }
            }
            // postValue, rather than setValue, allows this to run off the main thread, and each
            // snapshot replaces the whole list.
            userModalList.postValue(userModals)
        } else {
            // On error nothing is posted, so observers keep the last list they received.
            firebaseFirestoreException?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            Timber.e(firebaseFirestoreException, "error while receiving user modal update")
        }
    }
}
