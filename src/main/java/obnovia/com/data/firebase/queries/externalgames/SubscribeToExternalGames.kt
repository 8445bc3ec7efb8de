/*
 * Keeps a LiveData list of external games whose publishedTo lies after the server's current UTC
 * time. execute first fetches that time with GetServerUtcTime, and only in its success callback
 * does it attach this object as a listener on the games collection. If that call fails, no
 * listener is attached. onEvent turns each snapshot into games through parseTo, adds the document
 * id as gameId, and posts them with the newest publishedFrom first.
 */
package obnovia.com.data.firebase.queries.externalgames

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.Timestamp
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import obnovia.com.data.firebase.functions.GetServerUtcTime
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.externalgames.ExternalGame
import timber.log.Timber

class SubscribeToExternalGames(
    private val database: FirebaseFirestore,
    private val externalGames: MutableLiveData<List<ExternalGame>>,
) : FirebaseQuery(), EventListener<QuerySnapshot> {

    override fun execute() {
        // The cutoff is taken once, when execute runs. A game whose publishedTo passes while the
        // listener is active stays in the results until a new subscription is made.
        GetServerUtcTime().execute().addOnSuccessListener { serverTime ->
            database.collection(Fields.COLLECTION_NAME)
                // only games whose publication hasn't ended yet
                .whereGreaterThan("publishedTo", Timestamp(serverTime!!))
                .addSnapshotListener(this)
        }
    }

    override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) {
            handleException(error, "Error while loading external games from Firebase")
        } else if (snapshot == null) {
            handleException(Exception("Null snapshot for event without error"))
        } else {
            externalGames.postValue(
                snapshot.documents.mapNotNull documentSnapshotToGame@{ docSnapshot ->
                    if (docSnapshot.data == null) {
                        // A document without data is skipped rather than failing the whole list.
                        // The null that handleException posts is replaced by the list posted once
                        // mapping finishes.
                        handleException(Exception("No data for external game ${docSnapshot.id}"))
                        return@documentSnapshotToGame null
                    }

                    // The document id is passed in as gameId alongside the stored fields. For
                    // example, document "abc" yields a game with gameId "abc".
                    parseTo(
                        docSnapshot.data!!,
                        ExternalGame::class.java,
                        Pair("gameId", docSnapshot.id),
                    )
                }.sortedByDescending { it.publishedFrom },
            )
        }
    }

    /**
     * Used for listener errors, null snapshots and documents without data. Each of these is
     * recorded in Crashlytics and logged, and then null is posted.
     */
    private fun handleException(error: Exception, msg: String? = null) {
        FirebaseCrashlytics.getInstance().recordException(error)
        Timber.e(error, msg ?: error.message)
        externalGames.postValue(null)
    }
}
