/*
 * Mirrors the iqos user document at iqosUser/{userId} into a LiveData through a Firestore snapshot
 * listener that execute registers. Each event posts either the parsed IqosUser or null. Observers
 * therefore see null whenever the document is missing or unreadable, or the listener reports an
 * error.
 */
package obnovia.com.data.firebase.queries.user.iqos

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.iqos.IqosUser
import timber.log.Timber

class SubscribeToIqosUser(
    private val database: FirebaseFirestore,
    private val userId: String,
    private val iqosUser: MutableLiveData<IqosUser>
    ) : FirebaseQuery(), EventListener<DocumentSnapshot> {

    override fun execute() {
        database.collection(Fields.COLLECTION_NAME)
            .document(userId)
            .addSnapshotListener(this)
    }

    override fun onEvent(snapshot: DocumentSnapshot?, firebaseFirestoreException: FirebaseFirestoreException?) {
        val data = snapshot?.data
        // data is null when the document does not exist, so an absent or deleted document takes
        // the error branch and posts null.
        if (firebaseFirestoreException == null && snapshot != null && data != null) {
            Timber.i("Iqos User data update received")
            try {
                val user = parseTo(data, IqosUser::class.java)
                // postValue lets the update come from a background thread, and LiveData delivers
                // it to observers on the main thread.
                iqosUser.postValue(user)
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                Timber.e(exception)
                iqosUser.postValue(null)
            }
        } else {
            firebaseFirestoreException?.let { FirebaseCrashlytics.getInstance().recordException(it) }

            Timber.e(firebaseFirestoreException, "error while receiving iqos user data update")
            iqosUser.postValue(null)
        }
    }
}
