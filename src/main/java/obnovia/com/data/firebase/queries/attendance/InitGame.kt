/*
 * Creates a new game attendance document from a GameAttendance and then starts watching it.
 * execute adds the map from toMap to the attendance collection under an id that Firestore
 * generates. onSuccess hands that generated id, with the same MutableLiveData, to
 * SubscribeToAttendance, so later changes to the new document reach liveAttendance. On failure the
 * error is logged and recorded in Crashlytics, and no subscription starts.
 */
package obnovia.com.data.firebase.queries.attendance

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.game.GameAttendance
import timber.log.Timber

class InitGame(
    private val database: FirebaseFirestore,
    private val attendance: GameAttendance,
    private val liveAttendance: MutableLiveData<GameAttendance>,
) : FirebaseQuery(), OnSuccessListener<DocumentReference?>,
    OnFailureListener {

    override fun execute() {
        database.collection(Fields.COLLECTION_NAME)
            .add(attendance.toMap())
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(reference: DocumentReference?) {
        Timber.i("Game initialized")
        // A null reference gives no id to subscribe to, so nothing is started.
        reference?.let {
            SubscribeToAttendance(database, reference.id, liveAttendance).execute()
        }
    }

    override fun onFailure(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        Timber.e(exception, "error while initializing game")
    }

}
