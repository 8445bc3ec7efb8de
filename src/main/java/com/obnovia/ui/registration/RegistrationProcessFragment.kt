/*
 * Runs the registration flow as a full-screen process fragment that swaps its child screens in
 * response to events from an activity-scoped RegistrationViewModel. When the view is created, it
 * subscribes to those events first and then loads the starting registration screen with
 * addToBackStack = false. The SMS and email login steps are pushed as child fragments. Finishing
 * authentication clears the parent stack and opens the card flow. The shared HomeViewModel is only
 * used to hide the navigation bar before the email login step.
 */
package com.obnovia.ui.registration

import android.os.Bundle
import android.view.View
import com.obnovia.R
import com.obnovia.activities.home.HomeViewModel
import com.obnovia.ui.base.fragment.ProcessFragment
import com.obnovia.ui.cumulus.CumulusProcessFragment
import com.obnovia.ui.registration.RegistrationViewModel.Event
import com.obnovia.ui.registration.email.LoginWithEmailFragment
import com.obnovia.ui.registration.sms.RegistrationWithSmsCodeFragment
import com.obnovia.ui.registration.sms.RegistrationWithSmsFragment
import com.obnovia.utils.analytics.events.Login
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RegistrationProcessFragment : ProcessFragment() {

    /**
     * Because it is scoped to the activity, any fragment in the same activity that requests this
     * view model the same way gets this same instance.
     */
    private val viewModel: RegistrationViewModel by activityViewModel()
    private val homeViewModel: HomeViewModel by activityViewModel()

    override val subViewModel get() = viewModel

    override fun isFullscreen() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        navigateToRegistrationFragment()
    }

    private fun observeViewModel() {
        // Binding to viewLifecycleOwner ties the observer to the view, so a recreated view
        // registers one fresh observer instead of stacking several.
        viewModel.event.observe(viewLifecycleOwner) { handleEvent(it) }
    }

    private fun handleEvent(event: RegistrationViewModel.Event) {
        when (event) {
            Event.NavigateToRegistrationWithSms -> navigateToRegistrationWithSmsFragment()
            Event.NavigateToRegistrationWithSmsCode -> navigateToRegistrationWithSmsCodeFragment()
            is Event.NavigateToLoginWithEmail -> navigateToLoginWithEmailFragment(
                email = event.email,
                password = event.password,
            )
            Event.ShowPasswordSentDialog -> showPasswordSentDialog()
            Event.FinishAuthentication -> navigateToRegistrationAddCumulusCardFragment()
            Event.ShowBlockedUserDialog -> showBlockedUserDialog()
        }
    }

    private fun navigateToRegistrationFragment() {
        navigateChildTo(RegistrationFragment(), addToBackStack = false)
    }

    private fun navigateToRegistrationAddCumulusCardFragment() {
        // The parent stack is cleared before the card flow is pushed. isRegistrationProcess = true
        // tells that flow it was entered from registration.
        killParentStack()

        navigateParentTo(
            fragmentToLoad = CumulusProcessFragment.newInstance(isRegistrationProcess = true),
        )
    }

    private fun navigateToRegistrationWithSmsFragment() {
        navigateChildTo(RegistrationWithSmsFragment())
    }

    private fun navigateToRegistrationWithSmsCodeFragment() {
        navigateChildTo(RegistrationWithSmsCodeFragment())
    }

    private fun navigateToLoginWithEmailFragment(email: String?, password: String?) {
        // The bar is hidden only on the email path, and nothing here shows it again.
        homeViewModel.hideNavigationBar()

        navigateChildTo(
            fragmentToLoad = LoginWithEmailFragment.newInstance(
                email = email,
                password = password,
            ),
        )
    }

    private fun showPasswordSentDialog() {
        // The FORGOT_PASSWORD analytics action is logged every time, before the confirmation
        // dialog appears.
        Login().action(Login.Action.FORGOT_PASSWORD).log()
        createDialog(
            titleResId = R.string.forgot_password_successful_title,
            textResId = R.string.forgot_password_successful_message,
            positiveButtonResId = R.string.alert_dialog_positive_button
        )
    }

    private fun showBlockedUserDialog() {
        createDialog(
            titleResId = R.string.registration_account_deleted_alert_title,
            textResId = R.string.registration_account_deleted_alert_text,
            positiveButtonResId = R.string.alert_dialog_positive_button
        )
    }
}
