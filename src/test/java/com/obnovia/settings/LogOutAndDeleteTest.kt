/*
 * Drives the whole app through AppHost to show two things. Deleting an account first signs in
 * again with that account's provider: an SMS code to its number, e-mail with the address locked,
 * or the same Google account. Only then are both the Firestore user document and the auth user
 * removed. Log-out and deletion both return to the intro, and a deleted phone number meets a
 * blocked alert later. Helpers chain clicks, typing and idle waits so screens and writes settle
 * before each assert. LocalGoogleAccounts.pickedEmail lives outside the test instance, and
 * tearDown clears it.
 */
package com.obnovia.settings

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.obnovia.R
import com.obnovia.activities.RegistrationActivity
import com.obnovia.activities.home.HomeActivity
import com.obnovia.host.AppHost
import com.obnovia.ui.intro.welcome.WelcomeIntroActivity
import localgooglesignin.LocalGoogleAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Log out, and delete the account after signing in again by the account's own provider. */
@RunWith(RobolectricTestRunner::class)
class LogOutAndDeleteTest {

    private val host = AppHost().prepare()

    @After
    fun tearDown() {
        // pickedEmail outlives the test instance, so it is cleared before the host closes;
        // otherwise a later test would start with the account picked here.
        LocalGoogleAccounts.pickedEmail = null
        host.close()
    }

    private fun text(id: Int) = host.context.getString(id)

    /**
     * The click comes before setText, and the 600 ms idle lets work queued by the click and the
     * text change run before the next step.
     */
    private fun type(id: Int, value: String) {
        host.find<EditText>(id).apply { performClick(); setText(value) }
        host.idle(600)
    }

    private fun openSettings() {
        // Guards that the menu tapped is the home screen's, so being on any other screen fails
        // here rather than on a missing view.
        assertEquals(HomeActivity::class.java, host.current.javaClass)
        host.find<View>(R.id.menu).performClick()
        host.idle(1000)
    }

    /** After a log-out or a deletion the app starts over: the intro, then the registration screen. */
    private fun assertStartsOver() {
        assertEquals(WelcomeIntroActivity::class.java, host.current.javaClass)
        // Skipping the intro must land directly on the registration screen.
        host.click(text(R.string.intro_skip_button))
        assertEquals(RegistrationActivity::class.java, host.current.javaClass)
    }

    private fun skipCardStep() = host.click(text(R.string.registration_cumulus_card_skip_button)).idle(2000)

    private fun requestCode(number: String) {
        host.click(text(R.string.login_phone_button_text))
        type(R.id.registration_with_sms_fragment_sms_text_input_edit_text, number)
        host.click(text(R.string.login_phone_number_button_text))
    }

    private fun enterCode(number: String) {
        // Uses the code last sent to this number; the !! fails the test when no code was sent.
        type(R.id.registration_with_sms_code_fragment_sms_code_text_input_edit_text, PhoneAuthProvider.lastCodeSentTo(number)!!)
        host.click(text(R.string.login_phone_code_button_text)).idle(1000)
    }

    private fun confirmDeletion() {
        host.click(text(R.string.preference_delete_account))
        host.click(text(R.string.delete_account_alert_yes_button)).idle(1000)
    }

    /**
     * Returns the stored fields, or null once the document no longer exists, which is how the
     * tests see a deletion. It reads result at once, so the read must have completed by then.
     */
    private fun userDocument(uid: String) = FirebaseFirestore.getInstance().collection("user").document(uid).get().result.data

    @Test
    fun deleteTheStoredPhoneAccountWhoseNumberStaysBlockedThenLogOut() {
        // user-1 signed in by SMS in an earlier run on this device.
        host.returningUser().launch()
        host.idle(2000)
        openSettings()
        // The stored account's number, which the new-code prompt must name.
        val storedNumber = "+41791234567"
        confirmDeletion()
        // Deleting asks for a new SMS code to the account's own number.
        assertTrue(host.texts().contains(host.context.getString(R.string.login_phone_code_step_description_android, storedNumber)))
        enterCode(storedNumber)
        host.idle(1000)
        // After the code is confirmed, both the Firestore user document and the signed-in auth
        // user are gone.
        assertNull(userDocument("user-1"))
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertStartsOver()

        // A new number goes through the full registration, with the card step skipped, to reach
        // settings for the log-out.
        val number = "+41795557777"
        requestCode(number)
        enterCode(number)
        skipCardStep()
        openSettings()
        // The log-out row's text is built from the signed-in number, so the click finds the row
        // only for this account.
        host.click(host.context.getString(R.string.preference_logout_android, number))
        // The dialog's title says the same as its button.
        host.screen().touchables.filterIsInstance<TextView>()
            .single { it.text.toString() == text(R.string.settings_logout_dialog_btn_logout) }.performClick()
        host.idle(1000)
        assertStartsOver()

        // The deleted number, asked for again, meets the account-deleted alert.
        requestCode(storedNumber)
        assertTrue(host.texts().contains(text(R.string.registration_account_deleted_alert_title)))
    }

    @Test
    fun deletingAnEmailOrGoogleAccountSignsInAgainWithThatProvider() {
        // With no returning user, the app starts at the intro.
        host.launch()
        host.idle(1500)
        host.click(text(R.string.intro_skip_button))
        host.click(text(R.string.registration_already_registered))
        type(R.id.authenticate_with_email_fragment_email_text_input_edit_text, "anna.muster@example.com")
        type(R.id.authenticate_with_email_fragment_password_text_input_edit_text, "secret123")
        host.click(text(R.string.login_with_mail_submit_button)).idle(1000)
        skipCardStep()
        // The uid is kept now, since currentUser is null after the deletion.
        val emailUid = FirebaseAuth.getInstance().currentUser!!.uid
        openSettings()
        confirmDeletion()
        // The e-mail login comes with the account's address filled in and locked.
        val emailField = host.find<EditText>(R.id.authenticate_with_email_fragment_email_text_input_edit_text)
        assertEquals("anna.muster@example.com", emailField.text.toString())
        assertFalse(emailField.isEnabled)
        type(R.id.authenticate_with_email_fragment_password_text_input_edit_text, "secret123")
        host.click(text(R.string.login_with_mail_submit_button)).idle(1000)
        assertNull(userDocument(emailUid))
        // Signing in with the old password now fails, which shows the auth account was deleted and
        // not just signed out.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("anna.muster@example.com", "secret123").exception != null)
        assertStartsOver()

        LocalGoogleAccounts.load(
            """{"googleAccounts": [{"email": "peter.beispiel@example.com"}, {"email": "eva.beispiel@example.com"}]}""",
        )
        host.find<ViewGroup>(R.id.registration_fragment_register_with_google_button).getChildAt(0).performClick()
        host.idle(1000)
        skipCardStep()
        val googleUid = FirebaseAuth.getInstance().currentUser!!.uid
        openSettings()
        // Another Google account than the signed-in one: the wrong-user dialog, nothing deleted.
        LocalGoogleAccounts.pickedEmail = "eva.beispiel@example.com"
        confirmDeletion()
        assertTrue(host.texts().contains(text(R.string.delete_account_wrong_email_title)))
        host.click(text(R.string.delete_account_wrong_email_positive_button))
        // Dismissing the dialog leaves the same uid signed in.
        assertEquals(googleUid, FirebaseAuth.getInstance().currentUser?.uid)

        // Picking the signed-in account's own address lets the deletion go through.
        LocalGoogleAccounts.pickedEmail = "peter.beispiel@example.com"
        confirmDeletion()
        host.idle(1000)
        assertNull(userDocument(googleUid))
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertStartsOver()
    }
}
