/*
 * Runs whole user journeys from launch: scanning and typing a loyalty card, activating a one-time
 * coupon with a timer, deep links at start and during the splash, and a personalised pop-up. Each
 * test writes to the local Firestore through db or to the app's shared preferences, sometimes
 * shifts ServerClock, and then launches and drives the UI by text, id or fragment type. Results
 * are checked on screen and in Firestore, including the logEvent entries stored under each user
 * document. tap, scan and shownFragments walk the view tree, the started activities and the
 * fragment tree, so a test can act where a user would.
 */
package com.obnovia.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.firestore.FirebaseFirestore
import com.obnovia.R
import com.obnovia.activities.home.HomeActivity
import com.obnovia.host.AppHost
import com.obnovia.ui.games.contests.ContestDetailFragment
import com.obnovia.ui.map.MapProcessFragment
import localbackend.ServerClock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Loyalty card, coupons, deep links and pop-up campaigns, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    /**
     * prepare runs when the test instance is created, so the seed is loaded before any test body
     * writes to db.
     */
    private val host = AppHost().prepare()
    /**
     * The default Firestore instance, the one the app reads, so writes here reach the app.
     */
    private val db = FirebaseFirestore.getInstance()
    /**
     * A getter, so each use reads the preferences through the current context.
     */
    private val prefs get() = host.context.getSharedPreferences("ObnoviaPrefs", Context.MODE_PRIVATE)

    @After
    fun tearDown() {
        ServerClock.offsetMillis = 0
        host.close()
    }

    private fun text(id: Int) = host.context.getString(id)

    /**
     * Builds a link on the deep-link host, with the query appended as given.
     */
    private fun link(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink-prod.example/?$query"))

    /** Taps a text where the user would: its nearest ancestor that takes clicks. */
    private fun tap(text: String) {
        // Searches the whole screen, matches trimmed text and only views that are shown; the error
        // lists the visible texts to help diagnosis.
        var view: View? = views(host.screen()).firstOrNull { it is TextView && it.text.toString().trim() == text && it.isShown }
            ?: throw AssertionError("No \"$text\" on screen: ${host.texts()}")
        // Climbs to the first ancestor that has a click listener. If none has one, view ends up
        // null and the !! below throws.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        host.idle(1000)
    }

    /**
     * Depth-first list of the view and all its descendants, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun tab(itemId: Int) = host.find<View>(itemId).performClick().also { host.idle(1000) }

    private fun type(id: Int, value: String) = host.find<EditText>(id).setText(value)

    private fun shownFragments(): List<Fragment> {
        // Screens sit in child fragment managers, so fragments are gathered at every depth before
        // only the visible ones are kept.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((host.current as FragmentActivity).supportFragmentManager.fragments).filter { it.isVisible }
    }

    /** Answers the barcode scanner the app started for a result, as the scanner app would. */
    private fun scan(caller: Activity, contents: String) {
        // Takes started-for-result requests until the scanner's action appears and skips the
        // others. The sequence ends at the first null, so first throws if no scan was requested.
        val request = generateSequence { shadowOf(caller).nextStartedActivityForResult }
            .first { it.intent.action == "com.google.zxing.client.android.SCAN" }
        // Closes the current activity before the result is delivered to the caller.
        host.current.finish()
        // The scanned text goes back under SCAN_RESULT with RESULT_OK.
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", contents))
        host.idle(1000)
    }

    private fun logEntries(userId: String, type: String) = db.collection("user").document(userId).collection("logEvent")
        .get().result.documents.filter { it.get("type") == type }

    /**
     * A drawable on the image means a barcode was rendered inside the given container.
     */
    private fun barcodeShown(viewId: Int) = assertNotNull(host.find<View>(viewId).findViewById<ImageView>(R.id.cumulus_barcode_view_image).drawable)

    @Test
    fun loyaltyCardIsScannedAtSignInThenShownRemovedAndTypedInInTheCardTab() {
        // Marks the welcome intro as seen, so launch leads straight to the sign-in choice.
        prefs.edit().putBoolean("HAS_WELCOME_INTRO_BEEN_SHOWN", true).commit()
        host.launch().also { host.idle(1500) }
        host.click(text(R.string.registration_already_registered))
        type(R.id.authenticate_with_email_fragment_email_text_input_edit_text, "anna.muster@example.com")
        type(R.id.authenticate_with_email_fragment_password_text_input_edit_text, "secret123")
        host.find<View>(R.id.authenticate_with_email_fragment_submit_button).performClick()
        host.idle(2000)
        // Registration mode: no card yet, the card can be skipped.
        assertTrue(host.texts().contains(text(R.string.registration_cumulus_card_skip_button)))

        // Kept because the scan result must go to the activity that requested it.
        val registration = host.current
        host.find<View>(R.id.registration_cumulus_card_cumulus_card_background).performClick()
        host.idle()
        scan(registration, "2099123456786")
        // Once a card is scanned, registration ends and Home opens.
        assertEquals(HomeActivity::class.java, host.current.javaClass)

        host.current.onBackPressed() // leaves the age verification shown first
        host.idle(1000)
        tab(R.id.menu_cumulus)
        // The card tab shows the scanned number and its barcode, without the skip button of
        // registration mode.
        assertTrue(host.texts().contains("2099123456786"))
        assertFalse(host.texts().contains(text(R.string.registration_cumulus_card_skip_button)))
        barcodeShown(R.id.registration_cumulus_card_cumulus_card_view)

        // Tapping the card offers removal, and confirming clears the number.
        host.find<View>(R.id.registration_cumulus_card_cumulus_card_background).performClick()
        host.idle().click(text(R.string.cumulus_remove_confirmation_positive))
        assertFalse(host.texts().contains("2099123456786"))

        host.click(text(R.string.registration_cumulus_card_manual_input_button))
        // This number is rejected with the invalid-number error, while the next one is accepted.
        type(R.id.registration_add_cumulus_card_manually_fragment_cumulus_number_text_input_edit_text, "2099123456780")
        host.click(text(R.string.registration_cumulus_card_number_submit_button))
        assertTrue(host.texts().contains(text(R.string.invalid_cumulus_number_entered_error)))
        type(R.id.registration_add_cumulus_card_manually_fragment_cumulus_number_text_input_edit_text, "2099999999998")
        host.click(text(R.string.registration_cumulus_card_number_submit_button))
        assertTrue(host.texts().contains("2099999999998"))
        barcodeShown(R.id.registration_cumulus_card_cumulus_card_view)
        // Id of the signed-in email account, used for the Firestore checks below.
        val uid = "emailuser0000000000000000001"
        assertEquals("2099999999998", db.collection("user").document(uid).get().result.get("cumulus"))
        // Both entered numbers are logged, the scanned one and the typed one; sorting makes the
        // check independent of document order.
        assertEquals(listOf("2099123456786", "2099999999998"), logEntries(uid, "FIRST_ENTER_CUMULUS").map { it.get("cumulus") }.sortedBy { it.toString() })
    }

    @Test
    fun oneTimeCouponIsActivatedShownAtTheTillAndGoneWhenItsTimerEnds() {
        // The server clock runs 298 s behind (still inside the 5-minute check), so a coupon with a
        // 5-minute timer ends 2 s after its activation.
        db.collection("coupon").document("coupon-gipfeli").update("timer", 5)
        ServerClock.offsetMillis = -298_000
        // The returning user is launched only after the coupon's timer and the clock offset are
        // set.
        host.returningUser().launch().also { host.idle(2000) }
        val gipfeli = "2 Gipfeli zum Preis von 1"
        val texts = host.texts()
        // Checks that the coffee coupon is listed above the other one; indexOf gives -1 for a
        // missing text, which falls outside the range and fails.
        assertTrue(texts.indexOf("Kaffee 20% günstiger") in 0 until texts.indexOf(gipfeli))
        assertFalse(texts.contains("Rotwein 30% günstiger")) // 18+, the user isn't verified

        // Activation asks for confirmation before it starts.
        host.click(text(R.string.coupon_screen_redeem_now_one_time_button))
        host.click(text(R.string.coupon_screen_redeem_now_one_time_button_activate_popup_yes))
        // The usage view: the coupon's EAN and the user's card, both as barcodes.
        assertTrue(host.texts().containsAll(listOf("7610000000028", "2099999999998", text(R.string.coupon_screen_redeem_now_button_activated))))
        barcodeShown(R.id.coupon_detail_barcode)
        barcodeShown(R.id.coupon_detail_cumuluscode)
        // Activation logs one REDEEMED_COUPON entry right away.
        assertEquals(listOf("coupon-gipfeli"), logEntries("user-1", "REDEEMED_COUPON").map { it.get("couponId") })

        // A real 2.5 s wait, longer than the 2 s the coupon has left.
        Thread.sleep(2500)
        host.idle(1000)
        assertFalse(host.texts().contains(gipfeli))
        // After expiry the coupon is recorded in redeemedCouponIDs and leaves the list.
        assertEquals(listOf("coupon-gipfeli"), db.collection("user").document("user-1").get().result.get("redeemedCouponIDs"))

        // Opens the coffee coupon, then its store link, which shows the map screen.
        tap("Kaffee 20% günstiger")
        tap("In allen Filialen")
        assertTrue(shownFragments().any { it is MapProcessFragment })
        host.current.onBackPressed()
        host.idle(1000)

        // Ten minutes off: redeeming is refused.
        ServerClock.offsetMillis = 600_000
        // 600 s ahead is beyond the 300 s check, so the error dialog appears instead of the
        // redemption.
        tap(text(R.string.coupon_screen_redeem_now_button))
        assertTrue(host.texts().contains(text(R.string.coupon_invalid_time_error_title)))
        host.click(text(R.string.alert_dialog_positive_button))
        // The dialog closes on its button.
        assertNull(host.dialog())
    }

    @Test
    fun deepLinksOpenTheirScreenAtStartAndWhileTheSplashRuns() {
        // The linked coupon id does not exist, so the not-available alert shows.
        host.returningUser().launch(link("coupon=missing-coupon&user=user-2"))
        host.idle(2000)
        assertTrue(host.texts().contains(text(R.string.coupon_not_available_alert__title)))
        host.click(text(R.string.alert_dialog_positive_button))

        // The user leaves the app and starts it again; a contest link arrives while the splash shows.
        InstrumentationRegistry.getInstrumentation().run {
            // Takes every live activity through finish, pause, stop and destroy by hand, so the
            // next launch starts from nothing.
            host.activities.filterNot { it.isDestroyed }.forEach {
                it.finish(); callActivityOnPause(it); callActivityOnStop(it); callActivityOnDestroy(it)
            }
        }
        // launch returns the first activity, the splash.
        val splash = host.launch()
        // Delivers the contest link as a new intent while the splash still shows.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(splash, link("contest=contest-sommer"))
        host.idle(2000)
        assertTrue(shownFragments().any { it is ContestDetailFragment })
        assertTrue(host.texts().contains("Sommer-Wettbewerb"))
    }

    @Test
    fun personalisedPopUpShowsOnceAndItsButtonOpensItsTarget() {
        // The framework's clock follows the wall clock, as on a device (app-opened is once a day).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // Two modals: one whose enddate is 1000, long past, and one far in the future; only the
        // second may show.
        db.collection("stash").document("user-1").update("modals", mapOf(
            "old" to mapOf("personalisationItemId" to "abgelaufen", "enddate" to 1_000L),
            "new" to mapOf("personalisationItemId" to "willkommen", "enddate" to 1_900_000_000L),
        ))
        host.returningUser().launch()
        host.idle(2000)
        val home = host.current
        // The pop-up is the only thing on screen: title, text and button of the current modal.
        assertEquals(listOf("Willkommen!", "Schön, dass du da bist.", "Zu den Coupons"), host.texts())

        host.click("Zu den Coupons").idle(1000)
        // Following the button closes the pop-up and opens the linked coupon.
        assertNull(host.dialog())
        assertTrue(host.texts().contains("Bäckerei")) // the linked coupon's heading
        val modals = db.collection("user").document("user-1").collection("modals").get().result.documents
        // Only the modal that was shown is recorded under the user's modals collection.
        assertEquals(listOf("willkommen"), modals.map { it.id })

        // Pausing and resuming Home runs the resume work again: the pop-up does not return, and
        // app-opened stays logged once.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(home); callActivityOnResume(home) }
        host.idle(1000)
        assertNull(host.dialog())
        assertEquals(1, logEntries("user-1", "OPENED_APP").size)
    }
}
