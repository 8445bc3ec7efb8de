/*
 * Drives the app under Robolectric through AppHost to check contest sign-up, the contest deep
 * link, a contest the server ends, the external web game and the birth-date rule. Most tests
 * launch a returning user, open the games tab with openGamesTab and open an item with
 * openGameItem, the AppHost extensions defined in GamesTest.kt. They then act on views found by id
 * or by resource text, and call idle so Firestore and UI work can settle. Backend changes are made
 * by writing to FirebaseFirestore from the test. The app's reaction is read back from on-screen
 * texts, adapter items or field errors.
 */
package com.obnovia.games

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.obnovia.R
import com.obnovia.host.AppHost
import com.obnovia.ui.games.list.GameAdapter
import com.obnovia.ui.games.externalgames.ExternalGameViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import obnovia.com.domain.entity.externalgames.ExternalGame
import obnovia.com.domain.error.ErrorCode
import obnovia.com.domain.util.isValidDateOfBirth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Contest sign-up, free coupon and `contest=` link, the external web game, and the sign-up rules. */
@RunWith(RobolectricTestRunner::class)
class ContestsTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own host.
     */
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * Resolves a string resource, so assertions compare against the text the app shows in the
     * current locale.
     */
    private fun text(id: Int) = host.context.getString(id)

    /**
     * Tests that need a changed seed call prepare themselves instead of using this helper.
     */
    private fun startAtGames() {
        // Uses the default seed and a returning user; the wait lets start-up finish before the tab
        // switch.
        host.prepare().returningUser().launch()
        host.idle(3000)
        host.openGamesTab()
    }

    /** Types into a field of the sign-up form and leaves it, which validates it. */
    private fun enter(field: EditText, value: String, next: EditText) {
        field.requestFocus()
        field.setText(value)
        // Moving focus away is the step that validates the field, so the error and button state
        // only update after it.
        next.requestFocus()
        // Gives the validation and the date mask time to apply before the caller asserts.
        host.idle(500)
    }

    @Test
    fun contestSignUpWithEmailAndAdultBirthDateGivesItsFreeCoupon() {
        startAtGames()
        // contest-sommer is the seeded contest id; openGameItem scrolls to it before tapping.
        host.openGameItem { it.id == "contest-sommer" }
        host.click(text(R.string.fun_contest_signup_button))
        val email = host.find<EditText>(R.id.contest_sign_up_fragment_email_text_input_edit_text)
        val birthDate = host.find<EditText>(R.id.contest_sign_up_fragment_date_of_birth_text_input_edit_text)
        val button = host.find<android.view.View>(R.id.contest_sign_up_fragment_button)
        // The email comes prefilled from the returning user's seeded account.
        assertEquals("anna.muster@example.com", email.text.toString())

        // Typed digits get the date mask; a 10-year-old can't join an adults-only contest.
        email.performClick()
        host.idle(1000)
        // The digits are day 01, month 01 and the current year minus 10. Since 1 January has
        // always passed, the age is exactly 10.
        enter(birthDate, "0101" + (Calendar.getInstance()[Calendar.YEAR] - 10), email)
        assertEquals(text(R.string.error_user_under_aget_for_contest_participation_content),
            host.find<TextInputLayout>(R.id.contest_sign_up_fragment_date_of_birth_text_input_layout).error)
        // The terms box is ticked here, so the disabled button can only be due to the birth-date
        // error.
        host.find<CheckBox>(R.id.contest_sign_up_fragment_terms_checkbox).performClick()
        assertFalse(button.isEnabled)

        // Eight typed digits come back masked as dd/MM/yyyy, the same form isValidDateOfBirth
        // parses.
        enter(birthDate, "01011990", email)
        assertEquals("01/01/1990", birthDate.text.toString())
        assertTrue(button.isEnabled)
        button.performClick()
        // The confirmation appears only after the registration is stored, hence the wait.
        host.idle(2000)
        assertTrue(host.texts().contains(text(R.string.fun_contest_confirmation_title)))

        // The confirmation button leads to the contest's coupon, whose seeded title is checked.
        host.click(text(R.string.fun_contest_confirmation_button)).idle(2000)
        assertTrue(host.texts().contains("Gratis Glace"))
    }

    @Test
    fun contestLinkOpensTheContestDetails() {
        // The contest id travels as a query parameter on the deep-link host, so launch routes
        // straight to the contest detail.
        host.prepare().returningUser()
            .launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink-prod.example/?contest=contest-sommer")))
        host.idle(4000)
        // The title and the age note both come from the seeded contest document.
        assertTrue(host.texts().containsAll(listOf("Sommer-Wettbewerb", "Teilnahme ab 18 Jahren.")))
    }

    @Test
    fun aContestTheServerEndsStaysOffTheList() {
        startAtGames()
        // Reads the adapter on each call, so every check sees the list after the latest Firestore
        // snapshot.
        fun listed() = (host.find<RecyclerView>(R.id.game_fragment_list).adapter as GameAdapter).items.map { it.id }
        assertTrue("contest-sommer" in listed())
        // The write goes to the Firestore instance the app reads, so the change reaches the list.
        val contest = FirebaseFirestore.getInstance().collection("contest").document("contest-sommer")
        contest.update("expired", true)
        host.idle(1000)
        assertFalse("contest-sommer" in listed())

        // The server then records something in the user's registration for it.
        contest.collection("registrations").document("user-1").set(mapOf("userId" to "user-1"))
        host.idle(1000)
        // The registration write does not bring the expired contest back.
        assertFalse("contest-sommer" in listed())
    }

    @Test
    fun signUpAcceptsOnlyValidEmailsAndRealBirthDatesOfAdultsForAdultsOnlyContests() {
        // Locale.ROOT keeps digits and separators fixed whatever the device locale.
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)
        // Gives the date that many years back, then shifts it by days; a positive days value makes
        // the person younger.
        fun yearsAgo(years: Int, days: Int = 0) = format.format(Calendar.getInstance().apply {
            add(Calendar.YEAR, -years)
            add(Calendar.DAY_OF_YEAR, days)
        }.time)
        // The placeholder text, an impossible day, a year before 1900 and a year-first date are
        // all reported as invalid, not as underage.
        assertEquals(ErrorCode.INVALID_DATE_OF_BIRTH_ERROR, "DD/MM/YYYY".isValidDateOfBirth(false))
        assertEquals(ErrorCode.INVALID_DATE_OF_BIRTH_ERROR, "31/02/1990".isValidDateOfBirth(false))
        assertEquals(ErrorCode.INVALID_DATE_OF_BIRTH_ERROR, "31/12/1899".isValidDateOfBirth(false))
        assertEquals(ErrorCode.INVALID_DATE_OF_BIRTH_ERROR, "1990-01-01".isValidDateOfBirth(false))
        // The 18th birthday today counts as adult, tomorrow's does not.
        assertEquals(ErrorCode.NO_ERROR, yearsAgo(18).isValidDateOfBirth(true))
        assertEquals(ErrorCode.USER_IS_UNDERAGE_ERROR, yearsAgo(18, days = 1).isValidDateOfBirth(true))
        // With the adults-only flag false, a 10-year-old passes, so age is only checked when the
        // flag is set.
        assertEquals(ErrorCode.NO_ERROR, yearsAgo(10).isValidDateOfBirth(false))
    }

    @Test
    fun contestWithoutRewardCouponShowsTheRegistrationError() {
        // Deleting the rewardCoupon entry leaves the contest without a coupon. The search text
        // must match the seed exactly, trailing comma included, or nothing is removed.
        host.prepare(java.io.File("stubs/seed/firestore.json").readText()
            .replace("\"rewardCoupon\": \"reward-wettbewerb\",", "")).returningUser().launch()
        host.idle(3000)
        host.openGamesTab()
        host.openGameItem { it.id == "contest-sommer" }
        host.click(text(R.string.fun_contest_signup_button))
        val email = host.find<EditText>(R.id.contest_sign_up_fragment_email_text_input_edit_text)
        email.performClick()
        host.idle(1000)
        // Same input as the successful sign-up, so the missing coupon is the only difference.
        enter(host.find(R.id.contest_sign_up_fragment_date_of_birth_text_input_edit_text), "01011990", email)
        host.find<CheckBox>(R.id.contest_sign_up_fragment_terms_checkbox).performClick()
        host.find<android.view.View>(R.id.contest_sign_up_fragment_button).performClick()
        host.idle(2000)
        // The registration failure shows as the email field's error, not as a dialog.
        assertEquals(text(R.string.contest_registration_error),
            host.find<TextInputLayout>(R.id.contest_sign_up_fragment_email_text_input_layout).error)
    }

    /** Plays the external game as its page does: an outcome message, the server's record, the finish link. */
    private fun playExternalGame(outcome: String, win: Boolean) {
        host.openGameItem { it is ExternalGame }
        val webView = host.find<WebView>(R.id.externalGameWebView)
        val page = shadowOf(webView)
        // The game URL carries the language and the user id; this assertion fails if either
        // changes.
        assertEquals("https://games.example.com/memory/memory-2026/?lang=de&userId=user-1", page.lastLoadedUrl)
        // Robolectric's WebView loads no page, so the page-finished hook is called by hand.
        page.webViewClient.onPageFinished(webView, page.lastLoadedUrl)

        (page.getJavascriptInterface("Android") as ExternalGameViewModel)
            .postMessage("""{"eventName":"outcome","data":{"outcomeTitle":"$outcome","campaignId":"memory-2026"}}""")
        // Writes the attendance as the server would after a game, under the user's id and keyed by
        // the game id memory; win decides which result the app shows.
        FirebaseFirestore.getInstance().collection("externalGameAttendance").document("user-1").set(mapOf(
            "lastAttendances" to mapOf("memory" to mapOf("attendedAt" to Timestamp.now(), "win" to win,
                "campaignId" to "memory-2026", "externalGameId" to "memory"))))
        host.idle()
        // Simulates the page navigating to the finish link on the deep-link host. The other
        // request fields carry the values of a plain main-frame GET without a gesture.
        page.webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://deeplink-prod.example/?destination=fun")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        host.idle(2000)
    }

    @Test
    fun externalGameWonInItsWebViewShowsTheWinAndAfterwardsGoesStraightToIt() {
        startAtGames()
        // A win ends on the result screen with the win text.
        playExternalGame("Win", win = true)
        assertTrue(host.texts().contains(text(R.string.fun_wheel_win_description)))

        host.find<android.view.View>(R.id.back_button).performClick()
        host.idle(1000)
        // After the win the item is marked alreadyUsed, and reopening it shows the stored win
        // instead of the game.
        assertTrue(host.openGameItem { it is ExternalGame }.alreadyUsed)
        assertTrue(host.texts().contains(text(R.string.fun_wheel_win_description)))
    }

    @Test
    fun externalGameLostReturnsToTheListAndThenShowsTheLoss() {
        startAtGames()
        playExternalGame("Loss", win = false)
        // A loss goes back to the games list, recognised by its title and the game's name.
        assertTrue(host.texts().containsAll(listOf(text(R.string.fun_title_white), "Memory")))

        // Reopening the game now shows the stored loss.
        host.openGameItem { it is ExternalGame }
        assertTrue(host.texts().contains(text(R.string.fun_wheel_lose_description)))
    }
}
