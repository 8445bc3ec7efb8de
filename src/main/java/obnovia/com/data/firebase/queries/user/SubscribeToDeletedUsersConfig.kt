/*
 * Listens to the single config document in the deletedUsers collection and posts its parsed
 * DeletedUserConfig to the LiveData. Listener errors, a missing document and parse failures are
 * only logged, with exceptions also sent to Crashlytics. Nothing is posted in those cases, so
 * observers keep the last good config.
 */
package obnovia.com.data.firebase.queries.user

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.user.DeletedUserConfig
import timber.log.Timber

internal class SubscribeToDeletedUsersConfig(
    private val database: FirebaseFirestore,
    private val deletedUsersConfig: MutableLiveData<DeletedUserConfig>
) : FirebaseQuery(), EventListener<DocumentSnapshot> {

    companion object {

        private const val COLLECTION_NAME = "deletedUsers"
        private const val DOCUMENT_NAME = "config"
    }

    override fun execute() {
        // The listener fires first with the document's current state and then on each later
        // change.
        database.collection(COLLECTION_NAME)
            .document(DOCUMENT_NAME)
            .addSnapshotListener(this)

    }

    override fun onEvent(document: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        if (e != null || document == null || document.data == null) {
            if (e != null) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            Timber.e(e, "error while receiving game config update")
        } else {
            Timber.i("Game config update received")
            try {
                val result = document.data?.parseTo(
                    conversionClass = DeletedUserConfig::class.java
                )

                // A null parse result makes !! throw a NullPointerException, which the catch below
                // handles like any parse failure, so null is never posted here.
                deletedUsersConfig.postValue(result!!)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e, "error while parsing game config")
            }
        }
    }
}
