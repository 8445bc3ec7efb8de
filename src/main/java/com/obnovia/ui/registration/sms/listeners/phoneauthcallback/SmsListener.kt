/*
 * Shared base for the phone-auth callbacks. A completed verification, whether instant or
 * automatic, hands the credential straight to the view model's SMS login. Any failure is recorded
 * in Crashlytics and Timber, mapped to an error shown to the user, and ends with finish.
 */
package com.obnovia.ui.registration.sms.listeners.phoneauthcallback

import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.ui.registration.RegistrationViewModel
import obnovia.com.domain.error.ErrorCode
import timber.log.Timber

abstract class SmsListener(
        protected val viewModel: RegistrationViewModel
) : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

    override fun onVerificationCompleted(credential: PhoneAuthCredential) = viewModel.logInWithSMS(credential)

    override fun onVerificationFailed(e: FirebaseException) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while registering via SMS")

        // Only rate limiting gets its own code, and every other failure is shown as UNKNOWN.
        when (e) {
            is FirebaseTooManyRequestsException -> viewModel.showError(ErrorCode.TOO_MANY_REQUESTS_FOR_SMS)
            else -> viewModel.showError(ErrorCode.UNKNOWN)
        }
        viewModel.finish()
    }
}
