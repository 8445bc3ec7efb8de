/*
 * Callbacks for the first SMS request of phone registration, plus the resend path. When a code is
 * sent, the verification id and resend token are stored on the view model and the user is taken to
 * code entry. resendCode later reads both values back and starts a new request whose callbacks are
 * a ResendSmsListener, so a resent code updates that state without navigating again.
 */
package com.obnovia.ui.registration.sms.listeners.phoneauthcallback

import androidx.fragment.app.FragmentActivity
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.obnovia.ui.registration.RegistrationViewModel
import java.util.concurrent.TimeUnit
import obnovia.com.domain.error.ErrorCode

class SendSmsListener(
        private val activity: FragmentActivity,
        viewModel: RegistrationViewModel
) : SmsListener(viewModel) {

    override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
        super.onCodeAutoRetrievalTimeOut(verificationId)

        viewModel.showError(ErrorCode.CODE_TIMEOUT_ERROR)
    }

    fun resendCode() {
        with(viewModel) {
            val phone = phoneNumber
            val token = resendToken

            // Both values are set only by an earlier onCodeSent, so a resend before the first code
            // arrives shows an error instead.
            if (phone != null && token != null)
                registerWithSms(generatePhoneAuthOptions(phone, token))
            else
                showError(ErrorCode.RESEND_TOKEN_NOT_SET)
        }
    }

    private fun generatePhoneAuthOptions(phone: String, token: PhoneAuthProvider.ForceResendingToken): PhoneAuthOptions =
            PhoneAuthOptions.newBuilder()
                    .setPhoneNumber(phone)
                    .setTimeout(60L, TimeUnit.SECONDS)
                    .setActivity(activity)
                    .setCallbacks(ResendSmsListener(viewModel))
                    .setForceResendingToken(token)
                    .build()

    override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
        with(viewModel) {
            this.verificationId = verificationId
            resendToken = token

            navigateToRegistrationWithSmsCode()
            finish()
        }
    }
}
