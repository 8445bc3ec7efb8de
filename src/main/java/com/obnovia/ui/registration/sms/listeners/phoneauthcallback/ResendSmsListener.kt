/*
 * Handles the callback for a resent SMS code: it stores the new verification id and resend token
 * on the view model, then calls finish without navigating.
 */
package com.obnovia.ui.registration.sms.listeners.phoneauthcallback

import com.google.firebase.auth.PhoneAuthProvider
import com.obnovia.ui.registration.RegistrationViewModel

class ResendSmsListener(viewModel: RegistrationViewModel) : SmsListener(viewModel) {

    override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
        with(viewModel) {
            this.verificationId = verificationId
            resendToken = token

            finish()
        }
    }
}
