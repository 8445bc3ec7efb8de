package com.obnovia.registration

import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.obnovia.R
import com.obnovia.activities.RegistrationActivity
import com.obnovia.activities.home.HomeActivity
import com.obnovia.host.AppHost
import java.io.File
import localgooglesignin.LocalGoogleAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in by phone and SMS code, by e-mail and password, and by Google, each from the launcher. */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {

    private val host = AppHost().prepare()

    @After
    fun tearDown() = host.close()

    private fun text(id: Int) = host.context.getString(id)

    /**
     * Clicks the field before setting its text and then lets 600 ms pass, so whatever the app
     * schedules after the change has run before the next click.
     */
    private fun type(id: Int, value: String) {
        host.find<EditText>(id).apply { performClick(); setText(value) }
        host.idle(600)
    }

    /** A new user: the intro skipped, the registration screen in front. */
    private fun startAsNewUser() {
        host.launch()
        host.idle(1500)
        host.click(text(R.string.intro_skip_button))
    }

    /** The loyalty-card step after a sign-in, skipped: Home follows. */
    private fun skipCardStepToHome() {
        assertTrue(host.texts().contains(text(R.string.registration_cumulus_card_skip_button)))
        host.click(text(R.string.registration_cumulus_card_skip_button)).idle(2000)
        assertEquals(HomeActivity::class.java, host.current.javaClass)
    }

    /**
     * Reads the Firestore user document keyed by the signed-in uid; the first !! throws if no one
     * is signed in, the second if the document has no data.
     */
    private fun storedUser(): Map<String, Any?> {
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        return FirebaseFirestore.getInstance().collection("user").document(uid).get().result.data!!
    }

    @Test
    fun phoneNumberThenSmsCodeSignsIn() {
        val number = "+41795551234"
        startAsNewUser()
        host.click(text(R.string.login_phone_button_text))

        // The spaced form is rejected: an error shows and no code goes to the number in its plain
        // form.
        type(R.id.registration_with_sms_fragment_sms_text_input_edit_text, "+41 79 555 12 34")
        host.click(text(R.string.login_phone_number_button_text))
        assertTrue(host.texts().contains(text(R.string.login_phone_number_error)))
        assertNull(PhoneAuthProvider.lastCodeSentTo(number))

        type(R.id.registration_with_sms_fragment_sms_text_input_edit_text, number)
        host.click(text(R.string.login_phone_number_button_text))
        assertTrue(host.texts().contains(host.context.getString(R.string.login_phone_code_step_description_android, number)))
        val firstCode = PhoneAuthProvider.lastCodeSentTo(number)!!

        // A resent code replaces the first one, which no longer signs in.
        host.click(text(R.string.login_phone_code_resend_text))
        // Resending draws a different code for the same number.
        val code = PhoneAuthProvider.lastCodeSentTo(number)!!
        assertNotEquals(firstCode, code)
        // The first code now fails with the generic error and signs no one in.
        type(R.id.registration_with_sms_code_fragment_sms_code_text_input_edit_text, firstCode)
        host.click(text(R.string.login_phone_code_button_text))
        assertTrue(host.texts().contains(text(R.string.error_unknown_error)))
        assertNull(FirebaseAuth.getInstance().currentUser)

        type(R.id.registration_with_sms_code_fragment_sms_code_text_input_edit_text, code)
        // After the valid code, 1000 ms more lets the sign-in finish before the card step shows.
        host.click(text(R.string.login_phone_code_button_text)).idle(1000)
        skipCardStepToHome()
        assertEquals(number, storedUser()["phoneNumber"])
    }

    @Test
    fun emailAndPasswordLogIn() {
        startAsNewUser()
        // This button leads to the e-mail form, whose field hint is checked first.
        host.click(text(R.string.registration_already_registered))
        assertEquals(
            text(R.string.registration_with_mail_mail_hint),
            host.find<TextInputLayout>(R.id.authenticate_with_email_fragment_email_text_input_layout).hint.toString(),
        )

        type(R.id.authenticate_with_email_fragment_email_text_input_edit_text, "anna.muster@example.com")
        type(R.id.authenticate_with_email_fragment_password_text_input_edit_text, "secret999")
        // A wrong password shows the wrong-password error and leaves no one signed in.
        host.click(text(R.string.login_with_mail_submit_button)).idle(1000)
        assertTrue(host.texts().contains(text(R.string.error_wrong_password)))
        assertNull(FirebaseAuth.getInstance().currentUser)

        // Forgot password shows a success dialog, which is closed to return to the form.
        host.click(text(R.string.login_with_mail_forgot_password_button))
        assertTrue(host.texts().contains(text(R.string.forgot_password_successful_title)))
        host.click(text(R.string.alert_dialog_positive_button))

        // The password the seed accepts for this e-mail signs in.
        type(R.id.authenticate_with_email_fragment_password_text_input_edit_text, "secret123")
        host.click(text(R.string.login_with_mail_submit_button)).idle(1000)
        skipCardStepToHome()
        assertEquals("anna.muster@example.com", storedUser()["email"])
    }

    @Test
    fun googleButtonSignsInTheChosenAccount() {
        // No Google account on the device: the chooser is cancelled and the screen stays quietly.
        LocalGoogleAccounts.load("{}")
        startAsNewUser()
        // The clickable view is the first child of the button container and is looked up anew on
        // each use.
        val googleButton = { host.find<ViewGroup>(R.id.registration_fragment_register_with_google_button).getChildAt(0) }
        googleButton().performClick()
        host.idle(1000)
        assertEquals(RegistrationActivity::class.java, host.current.javaClass)
        assertNull(host.dialog())
        assertFalse(host.texts().contains(text(R.string.error_unknown_error)))

        // Reloading the seed's accounts gives the chooser an account to pick, and that account's
        // e-mail becomes the stored user's.
        LocalGoogleAccounts.load(File("stubs/seed/auth.json").readText())
        googleButton().performClick()
        host.idle(1000)
        skipCardStepToHome()
        assertEquals("peter.beispiel@example.com", storedUser()["email"])
    }
}
