/*
 * Keeps a LiveData in step with one stamp document by listening to its Firestore snapshots. Each
 * event posts one of three things: the parsed stamp tagged with the document id, a stamp whose
 * state is UNKNOWN_ERROR, or a WAITING stamp when parsing yields null. A listener error, a missing
 * document and a parse exception all lead to the error state.
 */
package obnovia.com.data.firebase.queries.stamp

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.Stamp
import timber.log.Timber

internal class SubscribeToStamp(
    private val database: FirebaseFirestore,
    private val stampId: String,
    private val liveStamp: MutableLiveData<Stamp>
) : FirebaseQuery(), EventListener<DocumentSnapshot> {

    override fun execute() {
        database.collection(Fields.COLLECTION_NAME)
            .document(stampId)
            .addSnapshotListener(this)
    }

    override fun onEvent(documentSnapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        if (e != null || documentSnapshot == null || documentSnapshot.data == null) {
            if (e != null) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            Timber.e(e, "error while receiving stamp update")
            // On error the last dispatched stamp is kept and only its state changes, so a stamp
            // with some id and state X becomes the same stamp with state UNKNOWN_ERROR. With no
            // earlier value, a bare error stamp is posted.
            val stamp = if (liveStamp.value != null) {
                liveStamp.value?.copy(state = "UNKNOWN_ERROR")
            } else {
                Stamp(state = "UNKNOWN_ERROR")
            }
            liveStamp.postValue(stamp!!)
        } else {
            Timber.i("Stamp update received")
            try {
                val result = documentSnapshot.data?.parseTo(
                    Stamp::class.java,
                    "id" to documentSnapshot.id
                )
                liveStamp.postValue(result ?: Stamp(state = "WAITING"))
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e)
                liveStamp.postValue(Stamp(state = "UNKNOWN_ERROR"))
            }
        }
    }
}
