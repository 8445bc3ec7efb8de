/*
 * Drives the app's start from the launcher through AppHost and checks, by current activity, dialog
 * and visible text, how stored flags and Firestore's appConfig documents steer it. JUnit builds a
 * fresh instance for each test, so the host field re-seeds auth and Firestore every time. tearDown
 * finishes the activities and stops Koin before the next test launches again. Tests that launch
 * twice in one test rely on what the first launch left in the shared preferences.
 */
package com.obnovia.host

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.obnovia.R
import com.obnovia.activities.RegistrationActivity
import com.obnovia.activities.home.HomeActivity
import com.obnovia.activities.splash.SplashActivity
import com.obnovia.ui.intro.welcome.WelcomeIntroActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** New terms and the welcome intro, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    private val host = AppHost().prepare()

    @After
    fun tearDown() = host.close()

    private fun text(id: Int) = host.context.getString(id)

    /**
     * Writes a stored user holding only its id and marks the welcome intro as shown, but leaves
     * HAS_ACCEPTED_TERMS_AND_CONDITIONS unset, unlike AppHost.returningUser; the first two tests
     * expect the new-terms dialog at launch from this state.
     */
    private fun storeUser(userId: String) {
        host.context.getSharedPreferences("ObnoviaPrefs", Context.MODE_PRIVATE).edit()
            .putString("USER", """{"id":"$userId"}""").putBoolean("HAS_WELCOME_INTRO_BEEN_SHOWN", true).commit()
    }

    @Test
    fun storedUserIsAskedToAcceptNewTermsAndDecliningClosesTheApp() {
        storeUser("user-1")
        val splash = host.launch()
        assertTrue(host.texts().contains(text(R.string.accept_new_terms_and_conditions_title)))

        // click already idles once; the extra 2000 ms lets whatever the decline schedules run
        // before finishing is checked.
        host.click(text(R.string.accept_new_terms_and_conditions_negative)).idle(2000)
        assertTrue(splash.isFinishing)

        // Nothing was saved, so the next start asks again.
        host.launch()
        assertTrue(host.texts().contains(text(R.string.accept_new_terms_and_conditions_title)))
    }

    @Test
    fun acceptingTheTermsGoesOnAndIsNotAskedAgain() {
        storeUser("user-1")
        host.launch()
        host.click(text(R.string.accept_new_terms_and_conditions_positive)).idle(2000)
        // The stored user is signed in, so the registration screen passes on to Home.
        assertTrue(host.activities.any { it is RegistrationActivity })
        assertEquals(HomeActivity::class.java, host.current.javaClass)

        host.launch()
        assertNull(host.dialog())
    }

    @Test
    fun firstStartShowsTheWelcomeIntroAndSkipLeadsToRegistration() {
        host.launch()
        assertNull(host.dialog())
        assertEquals(SplashActivity::class.java, host.current.javaClass)

        // Right after launch the splash is still in front; only after 1500 ms has it handed over
        // to the intro.
        host.idle(1500)
        assertEquals(WelcomeIntroActivity::class.java, host.current.javaClass)

        host.click(text(R.string.intro_skip_button))
        assertEquals(RegistrationActivity::class.java, host.current.javaClass)

        // The intro counts as shown: the next start goes straight to the registration.
        host.launch().also { host.idle(1500) }
        assertEquals(RegistrationActivity::class.java, host.current.javaClass)
    }

    @Test
    fun appConfigBlocksTheAppWithTheDialogOfTheFirstFailingCheck() {
        host.context.getSharedPreferences("ObnoviaPrefs", Context.MODE_PRIVATE).edit()
            .putBoolean("HAS_WELCOME_INTRO_BEEN_SHOWN", true).commit()
        host.launch()
        host.idle(1500)
        assertEquals(RegistrationActivity::class.java, host.current.javaClass)
        assertNull(host.dialog())

        val config = FirebaseFirestore.getInstance().collection("appConfig")
        config.document("maintenance").set(mapOf("status" to true))
        // A minimum build of 9999999999 fails the version check while minOS 0 passes, so both
        // checks fail at once.
        config.document("version_android").set(mapOf("minAppBuild" to "9999999999", "minOS" to "0"))
        // idle() with no time only drains the main looper; the assertion below expects that to be
        // enough for the dialog to show.
        host.idle()
        // The app version is checked first, so maintenance doesn't show while the app is too old.
        assertTrue(host.texts().contains(text(R.string.app_version_too_low_title)))

        config.document("version_android").set(mapOf("minAppBuild" to "0", "minOS" to "0"))
        host.idle()
        // Filtering down to the two titles and comparing with a one-item list shows that the
        // version dialog is gone and that the maintenance title shows exactly once.
        assertEquals(listOf(text(R.string.maintenance_title)), host.texts().filter { it == text(R.string.maintenance_title) || it == text(R.string.app_version_too_low_title) })

        config.document("maintenance").set(mapOf("status" to false))
        host.idle()
        assertNull(host.dialog())
    }
}
