/*
 * Listens to the whole deletedUsers collection and posts the full list of parsed DeletedUser
 * entries on every snapshot. Each event rebuilds the list from scratch, so the LiveData holds the
 * latest complete set rather than changes. A listener error replaces it with an empty list.
 */
package obnovia.com.data.firebase.queries.user

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.user.DeletedUser
import timber.log.Timber

internal class SubscribeToDeletedUsers(
    private val database: FirebaseFirestore,
    private val deletedUsers: MutableLiveData<List<DeletedUser>>
) : FirebaseQuery(), EventListener<QuerySnapshot> {

    companion object {

        private const val COLLECTION_NAME = "deletedUsers"
    }

    override fun execute() {
        // This collection also holds the config document read by SubscribeToDeletedUsersConfig, so
        // that document passes through the parsing loop below as well.
        database.collection(COLLECTION_NAME)
            .addSnapshotListener(this)

    }

    override fun onEvent(document: QuerySnapshot?, e: FirebaseFirestoreException?) {
        if (e != null || document == null) {
            if (e != null) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            Timber.e(e, "error while receiving deleted users update")
            deletedUsers.postValue(emptyList())
        } else {
            val newUsers = arrayListOf<DeletedUser>()

            document.forEach {
                // A document that throws while parsing is logged and skipped, and a null result is
                // dropped. With three documents of which one fails, the posted list has two
                // entries.
                try {
                    val newUser = it.data.parseTo(
                        DeletedUser::class.java,
                        "id" to it.id
                    )

                    if (newUser != null) {
                        newUsers.add(newUser)
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Timber.e(e)
                }
            }
            deletedUsers.postValue(newUsers)
        }
    }
}
