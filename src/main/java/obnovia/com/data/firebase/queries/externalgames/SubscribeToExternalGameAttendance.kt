/*
 * Listens to one document in the attendance collection, keyed by the user id, and pushes every
 * update into a LiveData. Nothing is received until execute registers this object as the snapshot
 * listener. onEvent maps each document twice: once with Firestore's own toObject and once with
 * parseTo. It then copies the couponImages of each lastAttendances entry from the parseTo result
 * onto the toObject result before posting. A listener error, or a snapshot without data, is
 * recorded and logged and posts null.
 */
package obnovia.com.data.firebase.queries.externalgames

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.externalgames.ExternalGameAttendance
import timber.log.Timber

class SubscribeToExternalGameAttendance(
    private val database: FirebaseFirestore,
    private val userId: String,
    private val externalGameAttendance: MutableLiveData<ExternalGameAttendance>,
) : FirebaseQuery(), EventListener<DocumentSnapshot> {

    override fun execute() {
        database.collection(Fields.ATTENDANCE_COLLECTION_NAME)
            .document(userId)
            .addSnapshotListener(this)
    }

    override fun onEvent(snapshot: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) {
            handleException(error)
        } else if (snapshot != null && snapshot.data != null) {
            // toObject returns a nullable result, so the copy loop below relies on attendance
            // being non-null whenever snapshot.data is present.
            val attendance = snapshot.toObject(ExternalGameAttendance::class.java)

            // copy the coupon images of the parsed data onto the Firestore-mapped object
            parseTo(snapshot.data!!, ExternalGameAttendance::class.java)!!.lastAttendances
                .map { (key, value) ->
                    attendance!!.lastAttendances[key]!!.couponImages = value.couponImages
                }

            externalGameAttendance.postValue(attendance)
        } else {
            handleException(Exception("No Snapshot (nor snapshot data) nor error provided"))
        }
    }

    /**
     * This is the shared failure path. The null it posts tells observers that no attendance is
     * available.
     */
    private fun handleException(error: Exception, msg: String? = null) {
        FirebaseCrashlytics.getInstance().recordException(error)
        Timber.e(error, msg ?: error.message)
        externalGameAttendance.postValue(null)
    }
}
