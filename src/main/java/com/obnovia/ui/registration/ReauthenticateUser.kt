/*
 * Reauthenticates the currently signed-in Firebase user with the supplied credential. On success
 * it runs the caller's callback. On failure it records the exception to Crashlytics, logs it,
 * shows an error derived by the inherited generateErrorCode on the view model, and then finishes
 * the view model.
 */
package com.obnovia.ui.registration

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.ui.registration.tasks.FirebaseErrorQuery
import org.koin.core.component.KoinComponent
import timber.log.Timber

class ReauthenticateUser(
    private val viewModel: RegistrationViewModel,
    private val credential: AuthCredential,
    private val onSuccess: () -> Unit
) : FirebaseErrorQuery(), KoinComponent {
    override fun execute() {
        val user = FirebaseAuth.getInstance().currentUser

        // If no user is signed in, the safe-call chain stops here, so neither the success callback
        // nor the error path runs.
        user
            ?.reauthenticate(credential)
            ?.addOnSuccessListener {
                Timber.d("user deleted")
                onSuccess()
            }?.addOnFailureListener { exception ->
                FirebaseCrashlytics.getInstance().recordException(exception)
                Timber.e(exception, "error while reauthenticating")

                viewModel.showError(generateErrorCode(exception))
                viewModel.finish()
            }
    }
}
