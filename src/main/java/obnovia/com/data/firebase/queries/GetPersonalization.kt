/*
 * Loads one personalization document by id and hands it to the callback as a Personalization, with
 * the document id added under id. The callback gets null when the read fails, the document does
 * not exist or parsing throws; in each of these cases the error is first recorded in Crashlytics
 * and logged.
 */
package obnovia.com.data.firebase.queries

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import obnovia.com.domain.entity.Personalization
import timber.log.Timber

class GetPersonalization(
    private val database: FirebaseFirestore,
    private val personalizationId: String,
    private val personalization: (Personalization?) -> Unit
) : FirebaseQuery(), OnSuccessListener<DocumentSnapshot?>, OnFailureListener {

    override fun execute() {
        database.collection(COLLECTION_NAME).document(personalizationId)
            .get()
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(snapshot: DocumentSnapshot?) {
        val data = snapshot?.data
        // A document that does not exist has null data, so it goes to onFailure as an
        // IllegalStateException instead of being parsed.
        if (snapshot != null && data != null) {
            try {
                // Moshi may return null here, and that null reaches the callback unchanged.
                val result = parseTo(
                    data,
                    Personalization::class.java,
                    Pair("id", snapshot.id)
                )
                personalization(result)
            } catch (exception: Exception) {
                onFailure(exception)
            }
        } else {
            onFailure(IllegalStateException())
        }
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while getting personalization data")
        personalization(null)
    }

    companion object {
        private const val COLLECTION_NAME = "personalization"
    }

}
