/*
 * Runs the splash screen: on creation it either shows a terms-and-conditions dialog or goes
 * straight on to loading. Loading hands the current intent to the deep-link handler, then after a
 * 1.5 second delay opens the registration or welcome intro screen and finishes. Declining the
 * dialog finishes the activity; accepting stores the acceptance and continues the same loading
 * path.
 */
package com.obnovia.activities.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.content.Intent
import com.obnovia.R
import com.obnovia.activities.RegistrationActivity
import com.obnovia.activities.base.LocaleActivity
import com.obnovia.ui.intro.welcome.WelcomeIntroActivity
import com.obnovia.utils.LocaleUtils
import com.obnovia.utils.deeplinking.DeepLinkHandler
import com.obnovia.utils.dialog.StyledDialog
import com.obnovia.utils.functionalinterfaces.AddClickableSpan
import com.obnovia.utils.functionalinterfaces.OpenBrowser
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : LocaleActivity(), OpenBrowser, AddClickableSpan {

    private val viewModel: SplashViewModel by viewModel()
    private val localeUtils: LocaleUtils by inject()
    private val deepLinkHandler: DeepLinkHandler by inject()
    /**
     * Posts the delayed navigation on the main thread; kept as a field so onDestroy can remove the
     * pending callback.
     */
    private val navigationHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)

        if (viewModel.hasToShowTermsAndConditionsDialog()) {
            displayTermsAndConditionsDialog()
        } else {
            proceedWithLoadingApp()
        }
    }

    private fun displayTermsAndConditionsDialog() {
        StyledDialog.Builder(this)
            .setTitle(R.string.accept_new_terms_and_conditions_title)
            .setText(generateDialogText())
            .setNegativeButton(R.string.accept_new_terms_and_conditions_negative, ::closeApplication)
            .setPositiveButton(R.string.accept_new_terms_and_conditions_positive, ::acceptTermsAndConditions)
            .show()
    }

    private fun generateDialogText(): SpannableString {
        val termsText = SpannableString(localeUtils.getString(R.string.accept_new_terms_and_conditions_text))
        val termsOfUse = localeUtils.getString(R.string.registration_terms_of_use)
        // Each phrase is passed with a lambda that opens its matching URL through openBrowser;
        // both calls work on the same termsText, which is then returned.
        addClickableSpan(termsText, localeUtils.getString(R.string.registration_privacy_policy)) {
            openBrowser(localeUtils.getText(R.string.privacy_policy_url))
        }
        addClickableSpan(termsText, termsOfUse) {
            openBrowser(localeUtils.getText(R.string.terms_of_use_url))
        }
        return termsText
    }

    private fun closeApplication(dialog: StyledDialog) {
        dialog.dismiss()
        finish()
    }

    private fun acceptTermsAndConditions(dialog: StyledDialog) {
        dialog.dismiss()
        viewModel.acceptTermsAndConditions()
        proceedWithLoadingApp()
    }

    private fun proceedWithLoadingApp() {
        checkForDeepLink()
        showRegistrationOrWelcomeIntro()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, as in checkForDeepLink, see this new intent
        // rather than the one that started the activity. While the terms dialog is still pending,
        // the link is left for the accept path to handle.
        setIntent(intent)

        if (!viewModel.hasToShowTermsAndConditionsDialog()) {
            checkForDeepLink()
        }
    }

    override fun onDestroy() {
        navigationHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun checkForDeepLink() {
        deepLinkHandler.tryHandleDeepLink(intent)
    }

    private fun showRegistrationOrWelcomeIntro() {
        // Waits 1500 ms; if onDestroy runs first, the callback is removed and no next activity is
        // started.
        navigationHandler.postDelayed(::startNextActivity, 1500)
    }

    private fun startNextActivity() {
        if (viewModel.hasWelcomeIntroBeenShown()) {
            RegistrationActivity.start(this)
        } else {
            WelcomeIntroActivity.start(this)
        }
        finish()
    }
}
