/*
 * Exercises the settings screen through AppHost and calls SettingsViewModel directly. prepare
 * loads the seed JSON from disk, lets each test change user-1, and marks user-1 as paired and
 * eligible in iqosUser. It then sets the host up with user-1 signed in and leaves the launch to
 * the test. tap clicks a view and returns the next activity intent the app started, which the
 * tests use to check links, mail and pairing pages. Before a deep link is opened, leaveApp pauses
 * and stops the activity in front, so the link reaches a stopped app.
 */
package com.obnovia.settings

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import com.google.firebase.firestore.FirebaseFirestore
import com.obnovia.R
import com.obnovia.host.AppHost
import com.obnovia.ui.settings.SettingsViewModel
import java.io.File
import obnovia.com.data.preference.AppPreferences
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ActivityReflector
import org.robolectric.util.reflector.Reflector.reflector

/** Settings from the burger button, from the launcher, and the rule of the 18+ switch. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * The host is not prepared here; prepare below does that with a seed changed for each test.
     */
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun text(id: Int) = host.context.getString(id)

    /** The seed with user-1 changed by [user]; user-1 is signed in on this device. */
    private fun prepare(user: JSONObject.() -> Unit): AppHost {
        // The path is relative to the test's working directory.
        val seed = JSONObject(File("stubs/seed/firestore.json").readText())
        seed.getJSONObject("user").getJSONObject("user-1").user()
        // Replaces the seed's whole iqosUser collection with one entry, so only user-1 has pairing
        // data.
        seed.put("iqosUser", JSONObject().put("user-1", JSONObject().put("isPaired", true).put("isEligible", true)))
        host.prepare(seed.toString()).returningUser()
        return host
    }

    private fun tap(id: Int): Intent? {
        host.find<View>(id).performClick()
        // The started intent is read before idling and stays queued, since this is a peek; the
        // result is null when the click starts no activity.
        val started = shadowOf(host.context as Application).peekNextStartedActivity()
        host.idle(500)
        return started
    }

    private fun switch(id: Int) = host.find<CompoundButton>(id).isChecked

    /** The user goes to another app (the browser): Android stops the activity in front. */
    private fun leaveApp() {
        // Pause comes before stop, as in the Android lifecycle, so the activity is stopped when
        // the next launch arrives.
        reflector(ActivityReflector::class.java, host.current).performPause()
        reflector(ActivityReflector::class.java, host.current).performStop(true, "leaveApp")
    }

    @Test
    fun burgerMenuSettingsSwitchesRowsAndIqosPairing() {
        // A verified adult, so turning the 18+ switch on is allowed.
        prepare { put("isOver18", true).put("verifiedBirthdate", "1990-01-01") }.launch()
        host.idle(2000)
        // The phone's settings app, which opens an app's notification settings.
        val notificationSettings = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        // Gives the intent a matching activity in the shadow package manager, so queries for it
        // find one.
        shadowOf(host.context.packageManager).addResolveInfoForIntent(notificationSettings, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "NotificationSettings" }
        })

        tap(R.id.menu)
        assertTrue(host.texts().containsAll(listOf(text(R.string.misc_title_white), text(R.string.misc_title_green))))

        // A tap on the row's text acts as one on its switch.
        tap(R.id.settings_fragment_show_over_18_coupons)
        assertTrue(switch(R.id.settings_fragment_show_over_18_coupons_switch))
        // The switch is saved on the user document, not only on screen.
        assertEquals(true, FirebaseFirestore.getInstance().collection("user").document("user-1").get().result.get("showOver18Coupons"))

        tap(R.id.settings_fragment_grid_coupon_layout)
        assertTrue(switch(R.id.settings_fragment_grid_coupon_layout_switch))

        val opened = tap(R.id.settings_fragment_profile_push_notification)!!
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
        assertEquals(host.context.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // The contact row starts a chooser; the mail intent itself is read from its EXTRA_INTENT.
        val mail = tap(R.id.settings_fragment_contact)!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("mailto:support@example.com", mail.dataString!!.substringBefore("?subject="))
        // The subject must contain the literal text ' - user-1 - v:true - fa:true', which includes
        // the signed-in uid.
        assertTrue(mail.dataString!!.substringAfter("?subject=").contains(" - user-1 - v:true - fa:true"))
        assertEquals(Uri.parse(text(R.string.privacy_policy_url)), tap(R.id.settings_fragment_privacy_policy)!!.data)
        assertEquals(Uri.parse(text(R.string.misc_impressum_link)), tap(R.id.settings_fragment_impressum)!!.data)

        tap(R.id.settings_fragment_build_version)
        // The dialog shows exactly these three texts, in this order.
        assertEquals(listOf("Build Version", "2003080381", "OK"), host.texts())
        host.click("OK")

        // Pairing: the id saved on the user goes to the pairing page, which links back into the app.
        val pairing = tap(R.id.settings_fragment_profile_pair_iqos)!!.data!!
        // The expected id comes from the user JSON stored under USER in ObnoviaPrefs; the empty
        // default would make JSONObject throw if no user were stored.
        assertEquals(host.current.getSharedPreferences("ObnoviaPrefs", 0).getString("USER", "")!!.let {
            JSONObject(it).getString("iqosId")
        }, pairing.getQueryParameter("partnerid"))
        // The app is stopped first, so the deep link arrives as a return from another app.
        leaveApp()
        host.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink-prod.example/?success=true")))
        host.idle(1600)
        assertTrue(switch(R.id.settings_fragment_profile_pair_iqos_switch))
        // Then the IQOS coupon (an 18+ coupon, now shown) opens, in the grid chosen above.
        host.idle(1500)
        assertTrue(host.texts().contains("IQOS Angebot"))
        assertTrue(host.find<View>(R.id.coupons_fragment_grid).visibility == View.VISIBLE)

        // Back in the settings the pairing shows; unpairing asks first, then clears the id.
        tap(R.id.menu)
        assertTrue(switch(R.id.settings_fragment_profile_pair_iqos_switch))
        tap(R.id.settings_fragment_profile_pair_iqos)
        // The confirmation's content is the second text on screen.
        assertEquals(text(R.string.unpair_iqos_confirmation_content), host.texts()[1])
        tap(R.id.styled_dialog_positive_button)
        assertFalse(switch(R.id.settings_fragment_profile_pair_iqos_switch))
        // Unpairing stores an empty string for iqosId rather than removing the field.
        assertEquals("", FirebaseFirestore.getInstance().collection("user").document("user-1").get().result.get("iqosId"))
    }

    @Test
    fun over18SwitchTurnsOnForVerifiedAdultsAndOtherwiseAsksForVerificationOnce() {
        prepare { put("isOver18", true).put("verifiedBirthdate", "1990-01-01") }
        // Taken from Koin; the same instance goes to the view model, so updateUser below changes
        // what the view model reads.
        val preferences = GlobalContext.get().get<AppPreferences>()
        // The view model is built by hand with the preferences and a second dependency Koin
        // resolves by type.
        val viewModel = SettingsViewModel(preferences, GlobalContext.get().get())
        val events = mutableListOf<SettingsViewModel.Event>()
        viewModel.event.observeForever(Observer { events += it })
        val switchedTo = mutableListOf<Boolean>()
        // The callback gets the state the switch ends up in, which can differ from the one asked
        // for; idle lets the store finish before the asserts.
        fun toggle(on: Boolean) {
            viewModel.handleOver18CouponsVisibility(on) { switchedTo += it }
            host.idle()
        }
        fun stored() = FirebaseFirestore.getInstance().collection("user").document("user-1").get().result.get("showOver18Coupons")

        toggle(true)
        toggle(false)
        // A verified adult gets each choice as asked, and the last one, off, is stored.
        assertEquals(listOf(true, false), switchedTo)
        assertEquals(false, stored())
        assertTrue(events.isEmpty())

        // Verified under 18: the switch stays off, nothing to verify again.
        preferences.updateUser { isOver18 = false }
        toggle(true)
        // Asking for on gives off back.
        assertEquals(false, switchedTo.last())
        assertTrue(events.isEmpty())

        // Never verified: the switch stays off and the age verification opens.
        preferences.updateUser { verifiedBirthdate = null }
        toggle(true)
        assertEquals(false, switchedTo.last())
        assertEquals(listOf(SettingsViewModel.Event.NavigateToVerificationFlow), events)
        // The refusal keeps both the local user and the user document off.
        assertFalse(preferences.getUser().showOver18Coupons)
        assertEquals(false, stored())
    }

    @Test
    fun pairingFailsWhenTheLinkSaysSoOrTheServerKnowsNoPairing() {
        prepare { }
        // With no iqosUser document, the server side has no pairing for user-1.
        FirebaseFirestore.getInstance().collection("iqosUser").document("user-1").delete()
        host.launch()
        host.idle(2000)
        // Both a failure link and a success link the server cannot back must end in the same
        // failure dialog with the switch off.
        for (link in listOf("success=false", "success=true")) {
            leaveApp()
            host.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink-prod.example/?$link")))
            host.idle(2000)
            // The link is the assertion message, so a failure names its case.
            assertEquals(link, listOf(text(R.string.pair_iqos_fail_title), text(R.string.pair_iqos_fail_content), "OK"), host.texts())
            host.click("OK")
            assertFalse(switch(R.id.settings_fragment_profile_pair_iqos_switch))
        }
        // The 18+ row of a never-verified user opens the age verification.
        tap(R.id.settings_fragment_show_over_18_coupons)
        // Tapping the row opens the age verification instead of switching.
        assertTrue(host.texts().contains(text(R.string.age_verification_onboarding_text)))
    }
}
