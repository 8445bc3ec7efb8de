/*
 * Mirrors the single dice document of the game collection into a LiveData, once execute registers
 * this object as its snapshot listener. Each update that has data is converted by parseTo and
 * posted. A parsing failure is recorded and logged, and the last posted value stays in place. A
 * listener error, or a missing or empty document, is only logged, and nothing is posted.
 */
package obnovia.com.data.firebase.queries.game

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.game.DiceGame
import timber.log.Timber

class SubscribeToDiceGame(
    private val database: FirebaseFirestore,
    private val diceGame: MutableLiveData<DiceGame>,
) : FirebaseQuery(), EventListener<DocumentSnapshot> {

    override fun execute() {
        database
            .collection(Fields.COLLECTION_NAME)
            .document(Fields.DICE_DOCUMENT)
            .addSnapshotListener(this)
    }

    override fun onEvent(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        if (e == null && snapshot != null && snapshot.data != null) {
            Timber.i("Dice game update received")
            try {
                diceGame.postValue(parseTo(snapshot.data!!, DiceGame::class.java))
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                Timber.e(ex, "error while parsing dice game")
            }
        } else {
            if (e != null) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // This branch is also reached with e null when the document is absent or has no data.
            // Crashlytics then gets nothing, and Timber logs without a throwable.
            Timber.e(e, "error while receiving dice game update")
        }
    }
}
