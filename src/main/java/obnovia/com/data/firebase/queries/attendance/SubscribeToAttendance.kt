/*
 * Keeps a MutableLiveData in step with one game attendance document by listening to its Firestore
 * snapshots. execute registers this object as the snapshot listener, and onEvent then runs for the
 * first snapshot and for each later change. Each snapshot's field map is parsed into
 * GameAttendance, with the document id passed under the key id, and the result is posted unless it
 * is still waiting.
 */
package obnovia.com.data.firebase.queries.attendance

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.game.GameAttendance
import timber.log.Timber

class SubscribeToAttendance(
    private val database: FirebaseFirestore,
    private val attendanceId: String,
    private val liveAttendance: MutableLiveData<GameAttendance>,
) : FirebaseQuery(), EventListener<DocumentSnapshot> {

    override fun execute() {
        database.collection(Fields.COLLECTION_NAME)
            .document(attendanceId)
            .addSnapshotListener(this)
    }

    override fun onEvent(data: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        // An error, a missing snapshot or a document with no data, such as one that does not
        // exist, returns without posting, so observers keep the last value they had.
        if (e != null || data == null || data.data == null) {
            e?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            Timber.e(e, "error while receiving game attendance update")
            return
        }
        try {
            // Any exception from parsing falls to the catch below, which records it and posts
            // nothing.
            val attendance = parseTo(data.data!!, GameAttendance::class.java, "id" to data.id)
            Timber.i("Game attendance update received")
            // Attendances still waiting are not published
            if (attendance?.state != GameAttendance.State.WAITING) {
                // A null parse result also passes the check above, because its state reads as
                // null, so it is posted as null. postValue can be called from the listener thread;
                // if several posts arrive before the main thread delivers one, only the last is
                // delivered.
                liveAttendance.postValue(attendance)
            }
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            Timber.e(exception)
        }
    }

}
