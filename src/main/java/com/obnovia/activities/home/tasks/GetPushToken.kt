/*
 * Requests the device's Firebase push token and passes it to the home view model. execute starts
 * the asynchronous request and registers this object as both success and failure listener, so the
 * result arrives later through onSuccess or onFailure.
 */
package com.obnovia.activities.home.tasks

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.obnovia.activities.home.HomeViewModel
import obnovia.com.data.firebase.queries.FirebaseQuery
import org.koin.core.component.KoinComponent
import timber.log.Timber

class GetPushToken(private val viewModel: HomeViewModel) : FirebaseQuery(), OnSuccessListener<String>,
    OnFailureListener, KoinComponent {

    override fun execute() {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(token: String?) {
        // A null token is treated as an error and sent through onFailure, so it is recorded in
        // Crashlytics and logged like a failed task.
        if (token == null) {
            onFailure(IllegalStateException("push token is null"))
        } else {
            viewModel.addPushToken(token)
        }
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while getting push token")
    }
}
