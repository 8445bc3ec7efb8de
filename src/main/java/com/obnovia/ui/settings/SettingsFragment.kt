/*
 * Shows a full-screen settings screen that binds toggles for notifications, coupon layout,
 * age-restricted coupons and device pairing, plus support, legal, logout and account-deletion
 * actions. Arguments packed by newInstance pick between a normal mode that mirrors the stored
 * pairing state and a result mode that verifies a finished pairing with IqosUserCheck and then
 * waits for a matching coupon to redirect to. SettingsViewModel, RegistrationViewModel and
 * DataViewModel are activity-scoped, so dialogs, navigation and user data are shared with the host
 * activity. The view binding exists only between onCreateView and onDestroyView, and callbacks
 * that can outlive the view must check it.
 */
package com.obnovia.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.R
import com.obnovia.activities.RegistrationActivity
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.databinding.SettingsFragmentBinding
import com.obnovia.ui.base.fragment.DialogFragment
import com.obnovia.ui.base.fragment.FragmentBuilder.configure
import com.obnovia.ui.base.fragment.FragmentBuilder.unpack
import com.obnovia.ui.registration.RegistrationViewModel
import com.obnovia.utils.AuthenticationManager
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import com.obnovia.utils.functionalinterfaces.OpenBrowser
import obnovia.com.data.firebase.functions.IqosUserCheck
import obnovia.com.domain.entity.Coupon
import obnovia.com.domain.error.ErrorCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber
import java.util.UUID

/**
 * Settings screen shown as a full-screen dialog that can also open links through the OpenBrowser
 * extension used on the host activity.
 */
class SettingsFragment : DialogFragment(), OpenBrowser {

    /**
     * Argument keys and the factory; both flags must be packed here because the delegated
     * properties below read them back from the fragment arguments.
     */
    companion object {
        private const val PARAM_MODE = "mode"
        private const val PARAM_IQOS_SUCCESSFUL = "iqos_successful"

        /**
         * @param mode true opens settings normally, false opens it for checking the IQOS pairing result
         */
        fun newInstance(mode: Boolean, iqosSuccessful: Boolean) = configure(
            SettingsFragment(),
            mapOf(PARAM_MODE to mode, PARAM_IQOS_SUCCESSFUL to iqosSuccessful)
        )
    }

    //the normal mode will show the user settings
    private var normalMode: Boolean by unpack(PARAM_MODE)

    //the iqos successful will state whether the iqos pooling has been successfully or not
    private var iqosSuccessful: Boolean by unpack(PARAM_IQOS_SUCCESSFUL)

    /**
     * Activity-scoped view models, so state and dialogs survive this fragment and are shared with
     * sibling screens.
     */
    private val viewModel: SettingsViewModel by activityViewModel()
    private val registrationViewModel: RegistrationViewModel by activityViewModel()
    private val dataViewModel: DataViewModel by activityViewModel()
    private val authenticationManager: AuthenticationManager by inject()

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView; the
     * binding getter throws if it is read outside that window.
     */
    private var _binding: SettingsFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * as the activity result API requires.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK || result.resultCode == Activity.RESULT_CANCELED) {
                // The switch mirrors the system notification setting, not a stored preference, and
                // is refreshed on RESULT_OK and RESULT_CANCELED.
                binding.settingsFragmentProfilePushNotificationSwitch.isChecked =
                    NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Bar styling and insets are applied before initViews wires the content.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { it.setAppearanceSystemBars(ThemeBrightness.DARK) }
        initInsets()
        initViews()
    }

    private fun initInsets() {
        // Pads the root by the system bar heights and consumes the insets, so child views do not
        // pad themselves again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = systemBarsInsets.top, bottom = systemBarsInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        binding.settingsFragmentProfilePushNotificationSwitch.isChecked =
            NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()
        binding.settingsFragmentShowOver18CouponsSwitch.isChecked = dataViewModel.user.showOver18Coupons
        binding.settingsFragmentGridCouponLayoutSwitch.isChecked =
            dataViewModel.getIsGridCouponsLayoutEnabled()
        initTexts()

        // The age-restricted coupon row is hidden only for users with a verified birthdate who are
        // not over 18; users without a verified birthdate still see it.
        if (!dataViewModel.user.isOver18 && !dataViewModel.user.verifiedBirthdate.isNullOrEmpty()) {
            binding.settingsFragmentShowOver18Coupons.visibility = View.GONE
            binding.settingsFragmentShowOver18CouponsSwitch.visibility = View.GONE
        }

        if (normalMode) {
            checkIqosPairingState()
        } else {
            // Result mode: only a reported success is checked against the backend; any other
            // result goes straight to the failure dialog.
            if (iqosSuccessful) {
                //show waiting dialog
                viewModel.load(1)
                val iqosUserCheck = IqosUserCheck()
                val responseTask = iqosUserCheck.execute()
                responseTask.addOnCompleteListener { task ->
                    //close loading
                    viewModel.reset()
                    // Only a completed task whose result is exactly true counts as paired; a
                    // failed task or a false or null result shows the failure dialog.
                    if (task.isSuccessful && task.result == true) {
                        Timber.d("IqosUserCheck successful")
                        // The check can finish after the view is destroyed, so the listener stops
                        // when the binding is gone instead of using the throwing getter.
                        val binding = _binding ?: return@addOnCompleteListener
                        binding.settingsFragmentProfilePairIqosSwitch.isChecked = true
                        // Waits a second after checking the switch, then starts watching coupons
                        // for one to open.
                        lifecycleScope.launch {
                            delay(1000)
                            checkCouponsForRedirect()
                        }
                    } else {
                        Timber.d("IqosUserCheck failed")
                        viewModel.showPairingFailedDialog()
                    }
                }
            } else {
                viewModel.showPairingFailedDialog()
            }
        }

        binding.closeButtonLayout.backButton.animate().alpha(1f).setDuration(200).start()
        initClickListeners()
    }

    private fun initTexts() {
        binding.settingsFragmentTitle.text =
            localeUtils.getString(R.string.misc_title_white)
        binding.settingsFragmentSubtitle.text =
            localeUtils.getString(R.string.misc_title_green)
        binding.settingsFragmentShowOver18Coupons.text =
            localeUtils.getString(R.string.age_verification_settings_tobacco_promotions)
        binding.settingsFragmentProfilePairIqos.text =
            localeUtils.getString(R.string.preference_pair_iqos)
        binding.settingsFragmentProfilePushNotification.text =
            localeUtils.getString(R.string.preference_push_notification)
        binding.settingsFragmentContact.text =
            localeUtils.getString(R.string.preference_contact_support)
        binding.settingsFragmentTermsOfUse.text =
            localeUtils.getString(R.string.preference_terms_of_use)
        binding.settingsFragmentPrivacyPolicy.text =
            localeUtils.getString(R.string.preference_privacy_policy)
        initLogoutText()
        initTi8mText()
    }

    /**
     * The switch is checked only when a pairing user exists, is paired and eligible, and the
     * current user has a non-empty pairing id; any other state, including null, unchecks it.
     */
    private fun checkIqosPairingState() {
        dataViewModel.iqosUser.observe(viewLifecycleOwner) {
            binding.settingsFragmentProfilePairIqosSwitch.isChecked =
                (it != null && it.getIsPaired() && it.getIsEligible() && viewModel.getUser().getIqosId().isNotEmpty())
        }
    }

    /**
     * An anonymous observer is used so it can remove itself through this; emissions without a
     * matching coupon keep it attached, and the first list that has one triggers a single
     * navigation to that coupon.
     */
    private fun checkCouponsForRedirect() {
        dataViewModel.coupons.observe(viewLifecycleOwner, object : Observer<List<Coupon>> {
            override fun onChanged(value: List<Coupon>) {
                val iqosCoupon = value.firstOrNull { it.isIqos() }
                iqosCoupon?.let { coupon ->
                    dataViewModel.coupons.removeObserver(this)
                    viewModel.navigateToCoupons(coupon.id)
                }
            }
        })
    }

    private fun initLogoutText() {
        // A user without a verified birthdate counts as anonymous and gets plain text; the phone
        // number is shown, or the email when the phone number is empty.
        val isAnonymous = dataViewModel.user.verifiedBirthdate.isNullOrEmpty()
        val logoutButtonName = dataViewModel.user.getPhoneNumber().ifEmpty {
            dataViewModel.user.getEmail()
        }
        val logoutText: String =
            localeUtils.getString(R.string.preference_logout_android, logoutButtonName)
        if (isAnonymous) {
            binding.settingsFragmentLogout.text = logoutText
        } else {
            // The last name length plus two characters are colored green and the rest white; for a
            // 20-character text and an 8-character name, endIndex is 10, so 0 to 9 are white and
            // 10 to 19 green. The text must be at least name length plus two long.
            val endIndex = logoutText.length - logoutButtonName.length - 2
            val stringLogout = SpannableString(logoutText)
            val colorStringLogout = ForegroundColorSpan(
                requireContext().getColor(R.color.obnovia_color_white),
            )
            stringLogout.setSpan(colorStringLogout, 0, endIndex, 0)
            val colorButtonName = ForegroundColorSpan(
                requireContext().getColor(R.color.obnovia_color_green),
            )
            stringLogout.setSpan(colorButtonName, endIndex, logoutText.length, 0)
            binding.settingsFragmentLogout.text = stringLogout
        }
    }

    private fun initTi8mText() {
        val versionName = "3.10.1"
        val version: String =
            localeUtils.getString(R.string.profile_version_string, versionName)
        // Case-insensitive search for the literal; everything from its start to the end is colored
        // green, so the localized string must contain it or setSpan receives -1.
        val ti8mStart = version.indexOf("ti&m AG", 0, true)
        val string = SpannableString(version)
        val color = ForegroundColorSpan(
            requireContext().getColor(R.color.obnovia_color_green)
        )
        string.setSpan(color, ti8mStart, version.length, 0)
        binding.settingsFragmentVersion.text = string
    }

    private fun initClickListeners() {
        // Row and switch share one toggle that reads the stored value, so whatever state the
        // switch gave itself on click is overwritten with the stored one.
        binding.settingsFragmentGridCouponLayout.setOnClickListener {
            togglingGridCouponLayout()
        }
        binding.settingsFragmentGridCouponLayoutSwitch.setOnClickListener {
            togglingGridCouponLayout()
        }
        // The label forwards to the switch, so the switch flips its own checked state before
        // toggleOver18CouponsVisibility reads it.
        binding.settingsFragmentShowOver18Coupons.setOnClickListener {
            binding.settingsFragmentShowOver18CouponsSwitch.performClick()
        }
        binding.settingsFragmentShowOver18CouponsSwitch.setOnClickListener {
            toggleOver18CouponsVisibility()
        }
        binding.settingsFragmentProfilePairIqos.setOnClickListener { view ->
            handleIqosSwitch(binding.settingsFragmentProfilePairIqosSwitch)
        }
        // ACTION_UP is consumed, so the switch never toggles itself; handleIqosSwitch sees the
        // state before the tap and the switch changes only after unpairing succeeds or the pairing
        // result is checked. Other events pass through so the press is still drawn.
        binding.settingsFragmentProfilePairIqosSwitch.setOnTouchListener { it, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                handleIqosSwitch(it)
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        binding.settingsFragmentProfilePushNotification.setOnClickListener {
            openNotificationSettings()
        }
        // The switch flips itself on click, but settingsLauncher resets it to the real system
        // setting when the settings screen returns.
        binding.settingsFragmentProfilePushNotificationSwitch.setOnClickListener {
            openNotificationSettings()
        }
        binding.settingsFragmentContact.setOnClickListener {
            startEmailActivity()
        }
        binding.settingsFragmentContactEmail.setOnClickListener {
            startEmailActivity()
        }
        binding.settingsFragmentTermsOfUse.setOnClickListener {
            activity?.openBrowser(localeUtils.getString(R.string.terms_of_use_url))
        }
        binding.settingsFragmentPrivacyPolicy.setOnClickListener {
            activity?.openBrowser(localeUtils.getString(R.string.privacy_policy_url))
        }
        binding.settingsFragmentLegal.setOnClickListener {
            activity?.openBrowser(localeUtils.getString(R.string.misc_legal_link))
        }
        binding.settingsFragmentImpressum.setOnClickListener {
            activity?.openBrowser(localeUtils.getString(R.string.misc_impressum_link))
        }
        binding.settingsFragmentLogout.setOnClickListener {
            showLogoutDialog()
        }
        binding.settingsFragmentDeleteAccount.setOnClickListener {
            // Runs only after confirmation and only with a signed-in user. The deletingUser flag
            // is set before navigating, so the SMS and email login screens it leads to can tell
            // deletion from a normal login; Google accounts reauthenticate in place.
            viewModel.showDeletionConfirmationDialog {
                val user = FirebaseAuth.getInstance().currentUser
                user?.let {
                    registrationViewModel.deletingUser = true
                    //log into firebase again with authenticationManager
                    when (authenticationManager.getProvider()) {
                        AuthenticationManager.Provider.SMS -> {
                            //directly show sms login
                            viewModel.navigateToLoginWithSmsCode()
                        }

                        AuthenticationManager.Provider.Email -> {
                            //directly show email login
                            viewModel.navigateToLoginWithEmail(user.email)
                        }

                        AuthenticationManager.Provider.Google -> {
                            reauthAndDeleteUser()
                        }
                    }
                }
            }
        }
        binding.settingsFragmentBuildVersion.setOnClickListener {
            viewModel.showVersionDialog()
        }
        binding.settingsFragmentVersion.setOnClickListener {
            activity?.openBrowser("http://www.developer.example")
        }
        binding.closeButtonLayout.backButton.setOnClickListener {
            viewModel.close()
        }
    }

    /**
     * A checked switch means paired, so the tap unpairs; otherwise pairing starts.
     */
    private fun handleIqosSwitch(view: View) {
        if ((view as SwitchCompat).isChecked) {
            startUnPairingIqos()
        } else {
            // The stored pairing id is reused and a random UUID is made only when it is empty, and
            // it is saved before the browser opens so the stored id matches the one in the pairing
            // request.
            var uuid: String = dataViewModel.user.getIqosId()
            if (uuid.isEmpty()) {
                //create uuid if needed for IQOS pooling
                uuid = UUID.randomUUID().toString()
            }
            Timber.d("IQOS UUID: $uuid")
            viewModel.saveIqosIdToUser(uuid)
            //open browser for iqos pooling
            openBrowserForIqosPairing(uuid)
        }
    }

    /**
     * Asks for a Google credential and deletes the account only if its email equals the signed-in
     * user's email; a missing user compares as an empty string and gets the wrong-user dialog.
     */
    private fun reauthAndDeleteUser() {
        lifecycleScope.launch {
            try {
                val request = authenticationManager.createGoogleSignInRequest()
                val response = authenticationManager.getGoogleIdTokenCredential(
                    request = request,
                    activityContext = requireContext()
                )
                val user = FirebaseAuth.getInstance().currentUser
                val userEmail = user?.email ?: ""
                if (userEmail == AuthenticationManager.getEmail(response)) {
                    val credential =
                        GoogleAuthProvider.getCredential(response.idToken, null)
                    // After deletion the registration flow is started and this activity finished,
                    // so back navigation cannot return to the deleted account's screens.
                    registrationViewModel.reauthenticateAndDeleteUser(credential) {
                        RegistrationActivity.start(requireActivity())
                        requireActivity().finish()
                    }
                } else {
                    viewModel.showWrongUserDialog()
                }
            } catch (e: Exception) {
                // User cancellation of the credential sheet and coroutine cancellation are not
                // reported; any other failure shows a generic error and is logged to Crashlytics
                // and Timber.
                if (e !is GetCredentialCancellationException && e !is CancellationException) {
                    registrationViewModel.showError(ErrorCode.UNKNOWN)
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Timber.e(e, "error during reauthenticating and deleting of user")
                }
            }
        }
    }

    private fun openBrowserForIqosPairing(uuid: String) {
        // Uses the first system locale, not the app locale; a supported language passes as is and
        // any other falls back to en, so fr-CH gives fr while es gives en.
        val currentLang = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
            ?.language
            ?.takeIf { it in listOf("de", "fr", "it") }
            ?: "en"
        activity?.openBrowser("https://www.iqosclub.ch/$currentLang/login-pairing?partnerid=$uuid")
    }

    /**
     * Unpairing needs a connection; on success only the switch is unchecked, and any failure just
     * shows its own dialog.
     */
    private fun startUnPairingIqos() {
        if (isInternetAvailable()) {
            viewModel.showUnpairingIqosDialog() { successful ->
                if (successful) {
                    binding.settingsFragmentProfilePairIqosSwitch.isChecked = false
                } else {
                    viewModel.showUnpairIqosFailedDialog()
                }
            }
        } else {
            viewModel.showUnpairIqosNoInternetDialog()
        }
    }

    private fun openNotificationSettings() {
        //the app settings will be opened to enable the notifications.
        val settingsIntent: Intent = Intent()
            .apply {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            }
        // The intent is launched only if some activity can handle it, so a missing settings screen
        // shows a dialog instead of throwing ActivityNotFoundException.
        if (settingsIntent.isIntentAvailable(requireContext())) {
            settingsLauncher.launch(settingsIntent)
        } else {
            viewModel.showCannotOpenSettingsDialog()
        }
    }

    private fun togglingGridCouponLayout() {
        // The new value is the inverse of the stored setting, not of the switch, and it is saved
        // before the switch is updated.
        val isEnabled = !dataViewModel.getIsGridCouponsLayoutEnabled()
        dataViewModel.setIsGridCouponsLayoutEnabled(isEnabled)
        binding.settingsFragmentGridCouponLayoutSwitch.isChecked = isEnabled
    }

    private fun toggleOver18CouponsVisibility() {
        // Read after the switch toggled itself, so this is the state the user asked for; the
        // callback sets the final state, which may differ, and refreshes discount cards.
        val isEnabled = binding.settingsFragmentShowOver18CouponsSwitch.isChecked
        viewModel.handleOver18CouponsVisibility(isEnabled) { isSwitchChecked ->
            binding.settingsFragmentShowOver18CouponsSwitch.isChecked = isSwitchChecked
            dataViewModel.updateDiscountCards()
        }
    }

    /**
     * True when at least one activity matches the intent with MATCH_DEFAULT_ONLY, which is what
     * startActivity resolves against.
     */
    private fun Intent.isIntentAvailable(context: Context): Boolean {
        val packageManager = context.packageManager
        val resolveInfo =
            packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfo.size > 0
    }

    private fun startEmailActivity() {
        val userId = viewModel.getUser().getUserId()
        val email = getString(R.string.preference_summary_contact_support)
        val version = "3.10.1"
        val buildNumber = 2003080381
        val hasNoVerifiedBirthdate = viewModel.getUser().verifiedBirthdate.isNullOrEmpty()
        val isOver18 = viewModel.getUser().isOver18
        val os = getOS()
        // Encodes the support context in the subject; v is true when a verified birthdate exists
        // and fa is the over-18 flag, so a verified adult gets v:true - fa:true.
        val subject = "shopapp-app - v$version - b$buildNumber - $os - $userId - v:${!hasNoVerifiedBirthdate} - fa:$isOver18"

        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$email?subject=$subject")
        // Wrapped in a chooser so the user picks the mail app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(Intent.createChooser(intent, "shopapp"))
    }

    /**
     * Takes the name of the reflected VERSION_CODES field at index SDK_INT and returns text such
     * as Android NAME / SDK 34.
     */
    private fun getOS(): String {
        val versions = Build.VERSION_CODES::class.java
        //get android version name
        val versionName = versions.fields[Build.VERSION.SDK_INT].name
        return "Android $versionName / SDK ${Build.VERSION.SDK_INT}"
    }

    private fun showLogoutDialog() {
        createDialog(
            titleResId = R.string.settings_logout_dialog_title,
            textResId = R.string.settings_logout_dialog_content,
            positiveButtonResId = R.string.settings_logout_dialog_btn_logout,
            negativeButtonResId = R.string.settings_logout_dialog_btn_cancel,
            positiveButtonAction = {
                viewModel.logout()
                RegistrationActivity.start(requireActivity())
                requireActivity().finish()
            }
        )
    }

    /**
     * The binding is cleared after super so later view callbacks hit the null checks instead of a
     * stale view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun isFullscreen() = true
}
