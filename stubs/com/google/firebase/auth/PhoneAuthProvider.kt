// Stand-in for Firebase Auth's PhoneAuthProvider (see FirebaseAuth.kt) together with the SMS gateway
// behind it. verifyPhoneNumber checks the number (E.164: "+", then 7 to 15 digits), makes a
// verification id and a random 6-digit code, "sends" the code by writing it to the log (tag
// LocalSmsGateway) and calls onCodeSent on the main thread. As with the real service, asking again
// for a number whose code is still pending sends no second SMS unless the ForceResendingToken of
// the first one is given; a resend makes a new code and the old one stops working. After the
// options' timeout onCodeAutoRetrievalTimeOut follows (nothing reads SMS here); the code can still
// be typed after that. The right code signs in once (FirebaseAuth asks confirm()); a wrong one
// fails with ERROR_INVALID_VERIFICATION_CODE.
//
// Test/host hook: lastCodeSentTo(phoneNumber) reads the last code "sent" to a number, the way a
// user reads the SMS.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.FirebaseException
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID

object PhoneAuthProvider {

    internal const val PROVIDER_ID = "phone"
    private const val TAG = "LocalSmsGateway"
    private val E164 = Regex("\\+[1-9]\\d{6,14}")

    private val random = SecureRandom()
    private val mainThread by lazy { Handler(Looper.getMainLooper()) }
    private val pending = HashMap<String, Verification>()
    private val lastCodes = HashMap<String, String>()

    private class Verification(val phoneNumber: String, val code: String) {
        var timedOut = false
    }

    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)

        abstract fun onVerificationFailed(e: FirebaseException)

        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}

        open fun onCodeAutoRetrievalTimeOut(verificationId: String) {}
    }

    /** Handed to onCodeSent; given back through PhoneAuthOptions it asks for a new code. */
    class ForceResendingToken internal constructor(internal val phoneNumber: String)

    @JvmStatic
    fun verifyPhoneNumber(options: PhoneAuthOptions) {
        val callbacks = options.callbacks
        val number = normalize(options.phoneNumber)
        if (number == null) {
            deliver(options) {
                callbacks.onVerificationFailed(
                    FirebaseAuthInvalidCredentialsException(
                        "ERROR_INVALID_PHONE_NUMBER",
                        "The format of the phone number provided is incorrect.",
                    ),
                )
            }
            return
        }
        val verificationId = synchronized(this) {
            val open = pending.entries.firstOrNull { it.value.phoneNumber == number }
            if (open != null && !open.value.timedOut && options.forceResendingToken?.phoneNumber != number) {
                open.key
            } else {
                open?.let { pending.remove(it.key) }
                send(number)
            }
        }
        deliver(options) { callbacks.onCodeSent(verificationId, ForceResendingToken(number)) }
        mainThread.postDelayed({
            val verification = synchronized(this) { pending[verificationId]?.also { it.timedOut = true } }
            if (verification != null && options.activity?.isDestroyed != true) {
                callbacks.onCodeAutoRetrievalTimeOut(verificationId)
            }
        }, options.timeoutMillis)
    }

    @JvmStatic
    fun getCredential(verificationId: String, code: String) = PhoneAuthCredential(verificationId, code)

    /** Test/host hook: the last code "sent" to this number by SMS, or null if none was. */
    @JvmStatic
    fun lastCodeSentTo(phoneNumber: String): String? =
        synchronized(this) { normalize(phoneNumber)?.let { lastCodes[it] } }

    /** Checks a credential's code; on success the verification is used up and its number returned. */
    internal fun confirm(credential: PhoneAuthCredential): String = synchronized(this) {
        val verification = pending[credential.verificationId]
            ?: throw FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_VERIFICATION_ID",
                "The verification ID used to create the phone auth credential is invalid.",
            )
        if (verification.code != credential.smsCode.trim()) {
            throw FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_VERIFICATION_CODE",
                "The SMS verification code used to create the phone auth credential is invalid.",
            )
        }
        pending.remove(credential.verificationId)
        verification.phoneNumber
    }

    internal fun normalize(phoneNumber: String): String? =
        phoneNumber.filterNot { it.isWhitespace() }.takeIf { E164.matches(it) }

    private fun send(number: String): String {
        val verificationId = UUID.randomUUID().toString()
        val code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000))
        pending[verificationId] = Verification(number, code)
        lastCodes[number] = code
        val language = FirebaseAuth.getInstance().languageCode ?: "default"
        Log.i(TAG, "SMS to $number (language $language): $code is your verification code.")
        return verificationId
    }

    private fun deliver(options: PhoneAuthOptions, callback: () -> Unit) {
        mainThread.post { if (options.activity?.isDestroyed != true) callback() }
    }
}
