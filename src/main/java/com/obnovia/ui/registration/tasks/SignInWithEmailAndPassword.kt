/*
 * Signs a user in to Firebase with email and password, then passes the signed-in user to
 * GetIdToken tagged with the email-and-password provider. Each failure, including a success with
 * no user, is recorded, logged, shown as an error code and ends with finish on the view model.
 */
package com.obnovia.ui.registration.tasks

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.ui.registration.RegistrationViewModel
import com.obnovia.utils.analytics.events.Registration
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class SignInWithEmailAndPassword(
    private val viewModel: RegistrationViewModel,
    private val email: String,
    private val password: String,
) : FirebaseErrorQuery(), OnSuccessListener<AuthResult>, OnFailureListener, KoinComponent {
    /**
     * Resolved lazily through Koin, so the lookup happens on first use in execute.
     */
    private val firebaseAuth by inject<FirebaseAuth>()

    override fun execute() {
        // This object serves as both listeners for the returned task.
        firebaseAuth.signInWithEmailAndPassword(email, password)
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(authResult: AuthResult?) {
        val user = authResult?.user
        // A missing result or user goes through onFailure, so the view model still gets an error
        // and finish.
        if (user == null) {
            onFailure(IllegalStateException("user is null"))
            return
        }
        GetIdToken(viewModel, user, Registration.Provider.EMAIL_AND_PASSWORD).execute()
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while signing in with email and password")
        viewModel.showError(generateErrorCode(e))
        viewModel.finish()
    }
}
