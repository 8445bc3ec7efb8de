/*
 * Subscribes the device to a fixed Firebase Cloud Messaging topic and logs the outcome; execute
 * starts the request and this object receives its success or failure callback.
 */
package obnovia.com.data.firebase.queries

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

class SubscribeToTopic : FirebaseQuery(), OnSuccessListener<Void>, OnFailureListener {

    override fun execute() {
        FirebaseMessaging.getInstance()
            .subscribeToTopic(TOPIC_NAME)
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(result: Void?) {
        Timber.i("Subscribed to topic")
    }

    /**
     * A failure is only recorded and logged, and no retry is made here.
     */
    override fun onFailure(error: Exception) {
        FirebaseCrashlytics.getInstance().recordException(error)
        Timber.e(error, "error while subscribing to topic")
    }

    companion object {
        private const val TOPIC_NAME = "couponAndroid"
    }
}
