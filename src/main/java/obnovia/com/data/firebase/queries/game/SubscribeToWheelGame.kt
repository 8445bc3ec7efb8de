/*
 * Mirrors the wheel document of the game collection into a LiveData once execute registers this
 * object as its snapshot listener. Each update that has data is converted by parseTo and posted. A
 * parse failure is recorded and logged without posting, so observers keep the previous wheel. A
 * listener error, or an absent or empty document, is only logged.
 */
package obnovia.com.data.firebase.queries.game

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.game.WheelGame
import timber.log.Timber

class SubscribeToWheelGame(
    private val database: FirebaseFirestore,
    private val wheelGame: MutableLiveData<WheelGame>,
) : FirebaseQuery(), EventListener<DocumentSnapshot> {

    override fun execute() {
        database
            .collection(Fields.COLLECTION_NAME)
            .document(Fields.WHEEL_DOCUMENT)
            .addSnapshotListener(this)
    }

    override fun onEvent(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        if (e == null && snapshot != null && snapshot.data != null) {
            Timber.i("Wheel game update received")
            try {
                wheelGame.postValue(parseTo(snapshot.data!!, WheelGame::class.java))
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                Timber.e(ex, "error while parsing wheel game")
            }
        } else {
            if (e != null) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // This branch is also reached with e null, when the snapshot or its data is missing;
            // the log line then has no throwable.
            Timber.e(e, "error while receiving wheel game update")
        }
    }
}
