/*
 * Hosts the settings flow as a container that loads SettingsFragment as its child and reacts to
 * events from an activity-scoped SettingsViewModel by pushing child screens, calling into
 * HomeActivity or showing dialogs. Launch arguments pass through newInstance into the fragment's
 * arguments via configure and are read back by the unpack delegates. In onViewCreated the event
 * observer is attached before the first child is loaded. Dialog callbacks such as account deletion
 * or IQOS unpairing are passed through to the view model or its actions rather than handled here.
 */
package com.obnovia.ui.settings

import android.os.Bundle
import android.view.View
import com.obnovia.R
import com.obnovia.activities.home.HomeActivity
import com.obnovia.activities.home.HomeViewModel
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.base.fragment.FragmentBuilder.configure
import com.obnovia.ui.base.fragment.ProcessFragment
import com.obnovia.ui.map.MapProcessFragment
import com.obnovia.ui.registration.email.LoginWithEmailFragment
import com.obnovia.ui.registration.sms.RegistrationWithSmsCodeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SettingsProcessFragment : ProcessFragment() {

    companion object {

        /**
         * The two argument keys must match between configure in newInstance and the unpack
         * delegates below, or the flags are read under the wrong name.
         */
        private const val PARAM_SETTINGS_MODE = "settings_mode"
        private const val PARAM_IQOS_SUCCESSFUL = "iqos_successful"

        /**
         * The nullable flag is folded into two booleans: null gives normalMode true and
         * iqosSuccessful false, true gives false and true, and false gives false and false, so "no
         * result" and "failed result" stay distinguishable.
         */
        fun newInstance(wasIqosSuccessful: Boolean? = null): SettingsProcessFragment {
            // Without an IQOS pairing result the settings open in normal mode
            return SettingsProcessFragment().configure(
                mapOf(
                    PARAM_SETTINGS_MODE to (wasIqosSuccessful == null),
                    PARAM_IQOS_SUCCESSFUL to (wasIqosSuccessful ?: false)
                )
            )
        }
    }

    /**
     * These delegates read values written by configure, so the fragment must be built through
     * newInstance for these properties to have values to read.
     */
    private var normalMode: Boolean by FragmentBuilder.unpack(PARAM_SETTINGS_MODE)
    private var iqosSuccessful: Boolean by FragmentBuilder.unpack(PARAM_IQOS_SUCCESSFUL)

    /**
     * Scoped to the activity, so the same SettingsViewModel instance is kept across this
     * fragment's view recreation and is shared with any other fragment of that activity that
     * requests it.
     */
    private val viewModel: SettingsViewModel by activityViewModel()

    override val subViewModel: SettingsViewModel
        get() = viewModel

    /**
     * Used to hide the home navigation bar before entering the login screens.
     */
    private val homeViewModel: HomeViewModel by activityViewModel()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // The observer is tied to viewLifecycleOwner, so it is dropped when the view is destroyed
        // and attached again on the next onViewCreated.
        observeViewModel()

        // Runs on every view creation, so the settings child is loaded again whenever this
        // fragment's view is rebuilt.
        navigateToSettingsFragment(normalMode, iqosSuccessful)
    }

    private fun observeViewModel() {
        viewModel.event.observe(viewLifecycleOwner) { event ->
            handleEvent(event)
        }
    }

    /**
     * Each event is mapped to one navigation or dialog call; event payloads such as callbacks,
     * coupon id or login credentials are forwarded unchanged.
     */
    private fun handleEvent(event: SettingsViewModel.Event) {
        when (event) {
            is SettingsViewModel.Event.NavigateToMap -> navigateToMapProcessFragment()
            is SettingsViewModel.Event.Close -> navigateParentBack()
            is SettingsViewModel.Event.CannotOpenSettingsDialog -> showCannotOpenSettingsDialog()
            is SettingsViewModel.Event.VersionDialog -> showVersionDialog()
            is SettingsViewModel.Event.WrongUserDialog -> showWrongUserDialog()
            is SettingsViewModel.Event.ShowDeletionConfirmationDialog -> showDeletionConfirmationDialog(
                onPositive = event.onPositive
            )
            is SettingsViewModel.Event.NavigateToLoginWithEmail -> navigateToLoginWithEmailFragment(
                email = event.email,
                password = event.password,
                deletingUser = event.deletingUser
            )
            is SettingsViewModel.Event.NavigateToLoginWithSmsCode -> navigateToRegistrationWithSmsCodeFragment()
            is SettingsViewModel.Event.NavigateToCoupons -> navigateToCoupons(event.couponId)
            is SettingsViewModel.Event.IqosPairingFailed -> showIqosPairingFailedDialog()
            is SettingsViewModel.Event.IqosUnpairingDialog -> showIqosUnpairingDialog(event.callback)
            is SettingsViewModel.Event.IqosUnpairingNoInternetDialog -> showIqosUnpairingNoInternetDialog()
            is SettingsViewModel.Event.IqosUnpairingFailedDialog -> showIqosUnpairingFailedDialog()
            is SettingsViewModel.Event.NavigateToVerificationFlow -> navigateToVerificationFlow()
        }
    }

    private fun navigateToMapProcessFragment() {
        navigateChildTo(
            fragmentToLoad = MapProcessFragment()
        )
    }

    private fun navigateToLoginWithEmailFragment(email: String?, password: String?, deletingUser: Boolean) {
        // The navigation bar is hidden before the login screen is pushed, and nothing in this
        // class shows it again.
        homeViewModel.hideNavigationBar()
        navigateChildTo(
            fragmentToLoad = LoginWithEmailFragment.newInstance(email, password)
        )
    }

    private fun navigateToRegistrationWithSmsCodeFragment() {
        homeViewModel.hideNavigationBar()
        navigateChildTo(
            fragmentToLoad = RegistrationWithSmsCodeFragment()
        )
    }

    private fun showCannotOpenSettingsDialog() {
        createDialog(
            textResId = R.string.settings_not_available_alert_body,
            positiveButtonResId = R.string.settings_not_available_alert_action_button_text
        )
    }

    private fun showVersionDialog() {
        // Literal strings are used here instead of resources, so this dialog's text is not
        // localized.
        createDialog(
            titleString = "Build Version",
            textString = "2003080381",
            positiveButtonString = "OK"
        )
    }

    private fun showDeletionConfirmationDialog(onPositive: () -> Unit) {
        // Positional arguments are title, text, positive and negative button; only the positive
        // button runs the caller's onPositive action.
        createDialog(
            R.string.delete_account_alert_title,
            R.string.delete_account_alert_text,
            R.string.delete_account_alert_yes_button,
            R.string.delete_account_alert_no_button,
            positiveButtonAction = onPositive
        )
    }

    private fun showWrongUserDialog() {
        createDialog(
            R.string.delete_account_wrong_email_title,
            R.string.delete_account_wrong_email_text,
            R.string.delete_account_wrong_email_positive_button
        )
    }

    private fun navigateToSettingsFragment(settingsMode: Boolean, iqosSuccessful: Boolean) {
        navigateChildTo(
            SettingsFragment.newInstance(settingsMode, iqosSuccessful),
            false,
            false
        )
    }

    private fun navigateToCoupons(couponId: String) {
        // If the host activity is not a HomeActivity, the coupon event is ignored without any
        // feedback.
        if (requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).navigateToCoupons(couponId)
        }
    }

    private fun showIqosPairingFailedDialog() {
        createDialog(
            R.string.pair_iqos_fail_title,
            R.string.pair_iqos_fail_content,
            neutralButtonResId = R.string.pair_iqos_fail_button
        )
    }

    private fun showIqosUnpairingDialog(callback: (Boolean) -> Unit) {
        // The callback is not called here; pressing the positive button hands it to
        // removeIqosIdFromUser, and the negative button only closes the dialog.
        createDialog(
            R.string.unpair_iqos_confirmation_title,
            R.string.unpair_iqos_confirmation_content,
            R.string.unpair_iqos_confirmation_positive_button,
            R.string.unpair_iqos_confirmation_negative_button,
            positiveButtonAction = {
                viewModel.removeIqosIdFromUser(callback)
            }
        )
    }

    private fun showIqosUnpairingNoInternetDialog() {
        createDialog(
            R.string.error_no_internet_unpair_title,
            R.string.error_no_internet_unpair_content,
            R.string.error_no_internet_unpair_button
        )
    }

    /**
     * Shown after an unpair attempt fails, using a single button that only dismisses the dialog.
     */
    private fun showIqosUnpairingFailedDialog() {
        createDialog(
            R.string.unpair_iqos_fail_title,
            R.string.unpair_iqos_fail_content,
            R.string.unpair_iqos_fail_button
        )
    }

    private fun navigateToVerificationFlow() {
        // As with coupons, age verification is only started when the host is HomeActivity,
        // otherwise the event has no effect.
        if (requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).navigateToAgeVerification()
        }
    }
}
