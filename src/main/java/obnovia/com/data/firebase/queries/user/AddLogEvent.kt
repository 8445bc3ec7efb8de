/*
 * Appends a log event to the logEvent subcollection under one user document as a fire-and-forget
 * write. execute() starts the add. The listeners only log the outcome, and failures also go to
 * Crashlytics, so callers get no result back.
 */
package obnovia.com.data.firebase.queries.user

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.LogEvent
import timber.log.Timber

internal class AddLogEvent(
    private val database: FirebaseFirestore,
    private val userId: String,
    private val logEvent: LogEvent
) : FirebaseQuery(), OnSuccessListener<DocumentReference>, OnFailureListener {

    override fun execute() {
        database.collection(Fields.COLLECTION_NAME)
            .document(userId)
            .collection(Fields.LOG_EVENT_COLLECTION_NAME)
            .add(logEvent.toMap())
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(documentReference: DocumentReference?) {
        Timber.i("Log event added")
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while adding log event")
    }
}
