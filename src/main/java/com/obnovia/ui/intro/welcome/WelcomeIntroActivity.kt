/*
 * Runs the welcome intro of four slides and hands over to registration when it ends. Like the
 * discount card intro, it fills the inherited introSlides list, forwards skipped page numbers to
 * the view model, and marks its own preference as shown on completion. Instead of returning a
 * result, it starts RegistrationActivity itself.
 */
package com.obnovia.ui.intro.welcome

import android.content.Context
import android.content.Intent
import com.obnovia.R
import com.obnovia.activities.RegistrationActivity
import com.obnovia.ui.intro.IntroActivity
import obnovia.com.data.preference.BooleanPreference

class WelcomeIntroActivity : IntroActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WelcomeIntroActivity::class.java)
            // NEW_TASK lets a non-activity context start this screen, and CLEAR_TASK removes the
            // activities already in that task, so back cannot return to them.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    override fun defineSlides() {
        introSlides.add(
            WelcomeIntroSlideFragment.newInstance(
                R.drawable.welcome_1, R.string.intro_screen_1_title, R.string.intro_screen_1_content
            )
        )

        introSlides.add(
            WelcomeIntroSlideFragment.newInstance(
                R.drawable.onboarding_wheel, R.string.intro_screen_fun_title, R.string.intro_screen_fun_content
            )
        )

        introSlides.add(
            WelcomeIntroSlideFragment.newInstance(
                R.drawable.welcome_2, R.string.intro_screen_2_title, R.string.intro_screen_2_content
            )
        )

        // The fourth and last slide is the only one that shows the done button.
        introSlides.add(
            WelcomeIntroSlideFragment.newInstance(
                R.drawable.welcome_3, R.string.intro_screen_3_title, R.string.intro_screen_3_content, true
            )
        )
    }

    override fun log(pageNumber: Int) {
        this.viewModel.logWelcomeIntroSkipped(pageNumber)
    }

    override fun onDone() {
        viewModel.setIntroToHasBeenShown(BooleanPreference.HAS_WELCOME_INTRO_BEEN_SHOWN)

        // The flag is saved first; then registration starts and this activity finishes, so back
        // from registration does not return to the intro.
        RegistrationActivity.start(this)
        finish()
    }

}
