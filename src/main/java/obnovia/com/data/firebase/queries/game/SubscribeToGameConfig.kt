/*
 * Mirrors the gameConfig/content document into a LiveData once execute registers this object as
 * its snapshot listener. Every update that has data goes through parseTo and is posted. A parse
 * failure is recorded in Crashlytics and logged, and observers keep the previous config. A
 * listener error, or a missing or empty document, is logged and never posts anything, so the
 * LiveData simply stops changing.
 */
package obnovia.com.data.firebase.queries.game

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.game.GameConfig
import timber.log.Timber

class SubscribeToGameConfig(
    private val database: FirebaseFirestore,
    private val gameConfig: MutableLiveData<GameConfig>,
) : FirebaseQuery(), EventListener<DocumentSnapshot> {

    override fun execute() {
        database
            .collection(COLLECTION_NAME)
            .document(DOCUMENT_NAME)
            .addSnapshotListener(this)
    }

    override fun onEvent(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        if (e == null && snapshot != null && snapshot.data != null) {
            Timber.i("Game config update received")
            try {
                gameConfig.postValue(parseTo(snapshot.data!!, GameConfig::class.java))
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                Timber.e(ex, "error while parsing game config")
            }
        } else {
            if (e != null) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // This branch also runs when e is null but the snapshot or its data is missing, so the
            // log line may carry no throwable.
            Timber.e(e, "error while receiving game config update")
        }
    }

    /**
     * The document's location lives in this class rather than in the package's Fields object used
     * by the dice and wheel queries.
     */
    companion object {
        private const val COLLECTION_NAME = "gameConfig"
        private const val DOCUMENT_NAME = "content"
    }
}
