/*
 * Start of the credential-based sign-in chain. It signs in to Firebase with the given credential,
 * then on success starts GetIdToken with the resulting user and provider, which carries the flow
 * on to the remote user lookup. A null user is treated as a failure. Failures are logged, turned
 * into an ErrorCode, and end the flow with finish.
 */
package com.obnovia.ui.registration.tasks

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.ui.registration.RegistrationViewModel
import com.obnovia.utils.analytics.events.Registration
import obnovia.com.domain.error.ErrorCode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class SignInWithCredential(
    private val viewModel: RegistrationViewModel,
    private val credential: AuthCredential,
    private val provider: Registration.Provider
) : FirebaseErrorQuery(), OnSuccessListener<AuthResult>, OnFailureListener, KoinComponent {

    private val firebaseAuth: FirebaseAuth by inject<FirebaseAuth>()

    override fun execute() {
        firebaseAuth.signInWithCredential(credential).addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(result: AuthResult?) {
        val user = result?.user

        if (user == null)
            onFailure(IllegalStateException("user is null"))
        else GetIdToken(viewModel, user, provider).execute()
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while signing in using Google")

        // Invalid credentials are matched here before the shared mapping, so they show the
        // invalid-code error instead of the wrong-password error that generateErrorCode would
        // give.
        val errorCode = when (e) {
            is FirebaseAuthInvalidCredentialsException -> ErrorCode.ENTERED_CODE_IS_INVALID_ERROR
            else -> generateErrorCode(e)
        }

        viewModel.showError(errorCode)
        viewModel.finish()
    }
}
