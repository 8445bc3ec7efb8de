/*
 * Second step of sign-in. It fetches a fresh ID token for the signed-in user and hands the user,
 * the token and the provider to the view model to load the remote user. Failures, including a null
 * token, are logged, mapped through generateErrorCode, and end the flow with finish.
 */
package com.obnovia.ui.registration.tasks

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.ui.registration.RegistrationViewModel
import com.obnovia.utils.analytics.events.Registration
import org.koin.core.component.KoinComponent
import timber.log.Timber

class GetIdToken(
    private val viewModel: RegistrationViewModel,
    private val user: FirebaseUser,
    private val provider: Registration.Provider
) : FirebaseErrorQuery(), OnSuccessListener<GetTokenResult>, OnFailureListener, KoinComponent {

    override fun execute() {
        // Passing true forces a refresh from the server rather than returning a cached token.
        user.getIdToken(true).addOnSuccessListener(this).addOnFailureListener(this)
    }

    override fun onSuccess(result: GetTokenResult?) {
        val token = result?.token

        if (token == null)
            onFailure(IllegalStateException("push token is null"))
        else viewModel.getRemoteUser(user, token, provider)
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while getting push token")

        viewModel.showError(generateErrorCode(e))
        viewModel.finish()
    }
}
