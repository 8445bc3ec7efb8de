/*
 * Routing activity that, on a fresh start, sends the user to the welcome intro, the registration
 * flow or the home screen based on stored preferences, and finishes itself when it hands off to
 * another activity. The registration route signs out of Firebase first, pops the fragment back
 * stack, and then shows RegistrationProcessFragment in main_layout. The app configuration check
 * from the base class starts before routing, so version or maintenance dialogs can appear over
 * this screen.
 */
package com.obnovia.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.R
import com.obnovia.activities.base.NavigationActivity
import com.obnovia.activities.home.HomeActivity
import com.obnovia.ui.intro.welcome.WelcomeIntroActivity
import com.obnovia.ui.registration.RegistrationProcessFragment
import obnovia.com.data.preference.AppPreferences
import obnovia.com.data.preference.BooleanPreference
import org.koin.android.ext.android.inject
import timber.log.Timber

class RegistrationActivity : NavigationActivity() {

    private val appPreferences: AppPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.registration_activity)

        checkAppConfig()

        // Routing runs only when savedInstanceState is null; after recreation the fragment manager
        // restores the shown fragment by itself, so routing again would repeat the transaction.
        if (savedInstanceState == null)
            startApp()
    }

    /**
     * Replaces the base back handling: it pops the current ProcessFragment's child back stack
     * while that stack has more than one entry, and otherwise finishes, without asking the
     * fragment's own onBackPressed.
     */
    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()
        val backStackEntityCount = currentFragment?.childFragmentManager?.backStackEntryCount ?: 0

        if (backStackEntityCount > 1) {
            currentFragment?.childFragmentManager?.popBackStack()
        } else {
            finish()
        }
    }

    private fun startApp() {
        if (!appPreferences[BooleanPreference.HAS_WELCOME_INTRO_BEEN_SHOWN])
            startWelcomeIntro()
        else if (isNotLoggedIn())
            startRegistration()
        else
            startHome()
    }

    private fun startWelcomeIntro() {
        WelcomeIntroActivity.start(this)
        finish()
    }

    /**
     * A stored user id equal to the sentinel "notFound" counts as logged out, and any other id
     * counts as logged in.
     */
    private fun isNotLoggedIn(): Boolean = appPreferences.getUser().getUserId() == "notFound"

    private fun startRegistration() {
        prepareNewUser()

        startRegistrationFlow()
    }

    private fun prepareNewUser() {
        try {
            // Clears any leftover Firebase session so registration starts signed out; a failure is
            // only recorded and logged, and the flow still continues.
            FirebaseAuth.getInstance().signOut()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)
        }
    }

    private fun startRegistrationFlow() {
        killBackStack()

        val navigationFragment = RegistrationProcessFragment()
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.slide_out_top,
                R.anim.slide_in_top,
                R.anim.slide_out_bottom
            )
            .replace(R.id.main_layout, navigationFragment, navigationFragment.javaClass.name)
            .addToBackStack(navigationFragment.javaClass.name)
            .commit()
    }

    private fun killBackStack() {
        val backStackEntries = supportFragmentManager.backStackEntryCount

        // Issues one pop for each entry present at call time, so the transaction below is not
        // stacked on earlier entries.
        for (i in 0 until backStackEntries) {
            supportFragmentManager.popBackStack()
        }
    }

    private fun startHome() {
        HomeActivity.start(this)
        finish()
    }

    companion object {

        fun start(activity: Activity) {
            val intent = Intent(activity, RegistrationActivity::class.java)

            // NEW_TASK together with CLEAR_TASK discards every activity already in the task, so
            // pressing back from here cannot return to the caller.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            activity.startActivity(intent)

            activity.overridePendingTransition(
                R.anim.slide_in_bottom,
                R.anim.slide_out_top
            )
        }
    }
}
