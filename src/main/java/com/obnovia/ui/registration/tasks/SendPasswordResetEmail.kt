/*
 * Sends a password reset email to the given address and reports the outcome. Success shows a
 * confirmation dialog, while failure is logged and mapped to an ErrorCode, and both paths end with
 * finish.
 */
package com.obnovia.ui.registration.tasks

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.ui.registration.RegistrationViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class SendPasswordResetEmail(
    private val viewModel: RegistrationViewModel,
    private val email: String
) : FirebaseErrorQuery(), OnSuccessListener<Void>, OnFailureListener, KoinComponent {

    private val firebaseAuth: FirebaseAuth by inject<FirebaseAuth>()

    override fun execute() {
        with(firebaseAuth) {
            // This makes the email use the app's language, and it is set before the send call so
            // that it applies to this email.
            useAppLanguage()
            // The qualified this is needed because a plain this inside with refers to the
            // FirebaseAuth receiver.
            sendPasswordResetEmail(email).addOnSuccessListener(this@SendPasswordResetEmail)
                .addOnFailureListener(this@SendPasswordResetEmail)
        }
    }

    override fun onSuccess(authResult: Void?) {
        viewModel.showPasswordSentDialog()
        viewModel.finish()
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while sending password reset email")

        viewModel.showError(generateErrorCode(e))
        viewModel.finish()
    }
}
