/*
 * Keeps a LiveData in step with one user document through a Firestore snapshot listener. Every
 * event posts either the parsed User or null. Null stands for a listener error, a missing
 * document, a failed parse or a null parse result, and only the error and exception cases reach
 * Crashlytics.
 */
package obnovia.com.data.firebase.queries.user

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.user.User
import timber.log.Timber

internal class SubscribeToUser(
    private val database: FirebaseFirestore,
    private val userId: String,
    private val user: MutableLiveData<User>
) : FirebaseQuery(), EventListener<DocumentSnapshot> {

    override fun execute() {
        database.collection(Fields.COLLECTION_NAME)
            .document(userId)
            .addSnapshotListener(this)
    }

    override fun onEvent(documentSnapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        if (e != null || documentSnapshot == null || documentSnapshot.data == null) {
            if (e != null) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            Timber.e(e, "error while receiving user data update")
            // Posting null replaces any user delivered earlier, so observers must handle a null
            // value.
            user.postValue(null)
        } else {
            Timber.i("User data update received")
            try {
                val newUser = documentSnapshot.data?.parseTo(
                    conversionClass = User::class.java
                )
                // A null from parseTo is posted as is, and observers cannot tell it apart from an
                // error.
                user.postValue(newUser)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e)
                user.postValue(null)
            }
        }
    }
}
