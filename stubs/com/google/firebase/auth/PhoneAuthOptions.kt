// Stand-in for Firebase Auth's PhoneAuthOptions (see PhoneAuthProvider.kt): what one
// verifyPhoneNumber request is for, built with the setters the app calls.
package com.google.firebase.auth

import android.app.Activity
import java.util.concurrent.TimeUnit

/**
 * Settings of one verifyPhoneNumber request, filled in through Builder's chained setters.
 */
class PhoneAuthOptions private constructor(
    internal val phoneNumber: String,
    internal val timeoutMillis: Long,
    internal val activity: Activity?,
    internal val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks,
    internal val forceResendingToken: PhoneAuthProvider.ForceResendingToken?,
) {
    class Builder internal constructor() {
        private var phoneNumber: String? = null
        private var timeoutMillis = 0L
        private var activity: Activity? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null
        private var forceResendingToken: PhoneAuthProvider.ForceResendingToken? = null

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }

        fun setTimeout(timeout: Long, unit: TimeUnit) = apply { timeoutMillis = unit.toMillis(timeout) }

        /** Callbacks are delivered only while this activity is not destroyed. */
        fun setActivity(activity: Activity) = apply { this.activity = activity }

        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) =
            apply { this.callbacks = callbacks }

        fun setForceResendingToken(token: PhoneAuthProvider.ForceResendingToken) =
            apply { forceResendingToken = token }

        /**
         * Unlike Firebase, which requires a timeout of 0 to 120 seconds, this stub takes any value
         * and treats a missing timeout as 0.
         */
        fun build() = PhoneAuthOptions(
            checkNotNull(phoneNumber) { "a phone number is required" },
            timeoutMillis,
            activity,
            checkNotNull(callbacks) { "callbacks are required" },
            forceResendingToken,
        )
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
