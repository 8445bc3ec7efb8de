/*
 * Checks three rules sign-in depends on. The first is which ErrorCode
 * FirebaseErrorQuery.generateErrorCode gives for Firebase and other exceptions. The second is what
 * the phone, password and e-mail validators accept. The third is that
 * RegistrationViewModel.registerWithSms refuses a number deleted within its block time. The last
 * test seeds deletedUsers documents keyed by hex MD5 digests and drives the view model from Koin
 * through PhoneAuthOptions callbacks. It then checks both the events the view model posts and
 * whether a code was recorded for each number.
 */
package com.obnovia.registration

import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.obnovia.host.AppHost
import com.obnovia.ui.registration.RegistrationViewModel
import com.obnovia.ui.registration.tasks.FirebaseErrorQuery
import java.util.concurrent.TimeUnit
import obnovia.com.domain.error.ErrorCode
import obnovia.com.domain.util.isValidEmail
import obnovia.com.domain.util.isValidPassword
import obnovia.com.domain.util.isValidPhoneNumber
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The rules the sign-in jobs rest on: error mapping, input checks, the deleted-user block. */
@RunWith(RobolectricTestRunner::class)
class SignInRulesTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own prepared AppHost,
     * which tearDown closes after the test.
     */
    private val host = AppHost().prepare()

    @After
    fun tearDown() = host.close()

    @Test
    fun signInServiceErrorsMapToTheAppsErrorCodes() {
        val query = object : FirebaseErrorQuery() {
            override fun execute() = Unit
        }
        // The table pins the mapping by exception class and error code string. An unknown user
        // reports the same WRONG_PASSWORD_ERROR as a wrong password. Codes a class does not handle
        // fall back to UNKNOWN, and so does an exception from outside Firebase.
        val cases = mapOf(
            FirebaseAuthInvalidUserException("ERROR_USER_DISABLED", "x") to ErrorCode.USER_DISABLED_ERROR,
            FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "x") to ErrorCode.WRONG_PASSWORD_ERROR,
            FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH", "x") to ErrorCode.UNKNOWN,
            FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "x") to ErrorCode.WRONG_PASSWORD_ERROR,
            FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "x") to ErrorCode.EMAIL_ALREADY_IN_USE_ERROR,
            FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE", "x") to ErrorCode.UNKNOWN,
            FirebaseNetworkException("offline") to ErrorCode.NETWORK_ERROR,
            IllegalStateException("user is null") to ErrorCode.UNKNOWN,
        )
        cases.forEach { (exception, expected) ->
            assertEquals("$exception", expected, query.generateErrorCode(exception))
        }
    }

    @Test
    fun phoneNumberPasswordAndEmailChecks() {
        assertEquals(ErrorCode.NO_ERROR, isValidPhoneNumber("+41791234567"))
        // Only a plus sign followed by digits passes: a missing plus, spaces, letters, null and
        // the empty string all get the same code.
        listOf(null, "", "41791234567", "+41 79 123 45 67", "+4179abc").forEach {
            assertEquals("$it", ErrorCode.INVALID_PHONE_NUMBER, isValidPhoneNumber(it))
        }
        // Blank input is invalid rather than weak; five characters are weak and six pass.
        assertEquals(ErrorCode.INVALID_PASSWORD_ERROR, isValidPassword("   "))
        assertEquals(ErrorCode.WEAK_PASSWORD_ERROR, isValidPassword("12345"))
        assertEquals(ErrorCode.NO_ERROR, isValidPassword("123456"))
        assertEquals(ErrorCode.NO_ERROR, isValidEmail("anna.muster@example.com"))
        listOf(null, "", "anna.muster@", "anna muster@example.com").forEach {
            assertEquals("$it", ErrorCode.INVALID_EMAIL_ERROR, isValidEmail(it))
        }
    }

    @Test
    fun aDeletedNumberIsBlockedForTheConfiguredMinutesOnly() {
        // The seed's block lasts 60 minutes. The first number's MD5 starts with a zero digit.
        val now = System.currentTimeMillis() / 1000
        // The two documents sit on either side of the 60-minute block. 59 minutes is 3540 seconds
        // back, inside 3600; 61 minutes is 3660 seconds back, past it. Times are in seconds
        // because now divides the millisecond clock by 1000.
        val deletedUsers = FirebaseFirestore.getInstance().collection("deletedUsers")
        deletedUsers.document("0d80cecd8b3fc4d3b8f40cc0b58a3357").set(mapOf("deletedOn" to now - 59 * 60))
        deletedUsers.document(md5("+41795552222")).set(mapOf("deletedOn" to now - 61 * 60))
        val viewModel = GlobalContext.get().get<RegistrationViewModel>()
        val events = mutableListOf<RegistrationViewModel.Event>()
        viewModel.event.observeForever { events += it }
        host.idle()

        // Clears the collected events, then asks for an SMS code. The callbacks end the flow with
        // finish whether sending fails or succeeds. The idle lets the asynchronous work and event
        // delivery settle before the asserts.
        fun request(number: String) {
            events.clear()
            viewModel.phoneNumber = number
            viewModel.registerWithSms(
                PhoneAuthOptions.newBuilder().setPhoneNumber(number).setTimeout(60, TimeUnit.SECONDS)
                    .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                        override fun onVerificationCompleted(credential: PhoneAuthCredential) = Unit
                        override fun onVerificationFailed(e: FirebaseException) = viewModel.finish()
                        override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) =
                            viewModel.finish()
                    }).build(),
            )
            host.idle()
        }

        request("+41795501011")
        // A number inside its block yields the blocked dialog as the only event, and no code is
        // recorded for it.
        assertEquals(listOf(RegistrationViewModel.Event.ShowBlockedUserDialog), events)
        assertNull(PhoneAuthProvider.lastCodeSentTo("+41795501011"))

        request("+41795552222")
        assertEquals(emptyList<RegistrationViewModel.Event>(), events)
        assertNotNull(PhoneAuthProvider.lastCodeSentTo("+41795552222"))
    }

    /**
     * Formats each of the 16 digest bytes with %02x, which keeps a leading zero, so the id always
     * has 32 lowercase hex digits; a byte 0x0d becomes 0d, not d.
     */
    private fun md5(text: String) =
        java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
