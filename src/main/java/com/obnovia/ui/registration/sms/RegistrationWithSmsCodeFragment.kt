/*
 * Runs the SMS-code step of registration and also the re-authentication step before an account is
 * deleted, sharing all state with the activity through RegistrationViewModel. When the view is
 * created it sends an SMS first if the view model is flagged for deletion, then styles the system
 * bars, applies insets, fills texts, wires buttons and starts observing error codes. Submitting
 * either re-authenticates and deletes the user with the stored verification id or hands the code
 * to verifyCode. Error codes emitted by the view model toggle the submit button and the field's
 * error text.
 */
package com.obnovia.ui.registration.sms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.obnovia.R
import com.obnovia.activities.RegistrationActivity
import com.obnovia.databinding.RegistrationWithSmsCodeFragmentBinding
import com.obnovia.ui.registration.RegistrationViewModel
import com.obnovia.ui.registration.carrot.CarrotFragment
import com.obnovia.ui.registration.carrot.Field
import com.obnovia.ui.registration.sms.listeners.phoneauthcallback.SendSmsListener
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import obnovia.com.domain.error.ErrorCode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.concurrent.TimeUnit

class RegistrationWithSmsCodeFragment : CarrotFragment(ValidationTime.ON_FOCUS_LOSS) {


    private var _binding: RegistrationWithSmsCodeFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding: RegistrationWithSmsCodeFragmentBinding get() = _binding!!

    override fun isFullscreen(): Boolean = true

    /**
     * Activity-scoped, so deletingUser, phoneNumber and verificationId set by other screens of the
     * same activity are visible here.
     */
    private val viewModel by activityViewModel<RegistrationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RegistrationWithSmsCodeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before initViews so phoneNumber is already set when initTexts formats the
        // description with it.
        sendSmsIfDeletingUser()
        activity?.setAppearanceSystemBars(ThemeBrightness.LIGHT)
        initInsets()
        initViews()
        observeViewModel()
    }

    override val title: TextView get() = binding.registrationWithSmsCodeFragmentTitle

    override val subtitle: TextView get() = binding.registrationWithSmsCodeFragmentSubtitle

    override val carrot: LottieAnimationView get() = binding.registrationWithSmsCodeFragmentLottieImage

    override val carrotGuideline: Guideline get() = binding.registrationWithSmsCodeFragmentGuideline

    /**
     * Builds a new single-entry list on every access, wrapping the one code input for the base
     * class's validation.
     */
    override val textFields: List<Field> get() {
        val textInputLayout = binding.registrationWithSmsCodeFragmentSmsCodeTextInputLayout
        val textInputEditText = binding.registrationWithSmsCodeFragmentSmsCodeTextInputEditText
        return listOf(Field(textInputLayout, textInputEditText))
    }

    override val subViewModel: RegistrationViewModel get() = viewModel

    private fun initInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Keeps the existing left and right padding and replaces top and bottom with the
            // system-bar insets; returning CONSUMED stops the insets from reaching child views.
            view.setPadding(view.paddingLeft, inset.top, view.paddingRight, inset.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        binding.apply {
            initTexts()
            initClickListeners()
        }
    }

    private fun sendSmsIfDeletingUser() {
        if (viewModel.deletingUser ) {
            // Falls back to an empty string when there is no signed-in user or that user has no
            // phone number.
            val phone = FirebaseAuth.getInstance().currentUser?.phoneNumber ?: ""
            viewModel.phoneNumber = phone
            viewModel.registerWithSms(generatePhoneAuthOptions(phone))
        }
    }

    private fun initTexts() {
        binding.apply {
            registrationWithSmsCodeFragmentTitle.text =
                getLocaleUtils().getString(R.string.login_with_mail_title)
            registrationWithSmsCodeFragmentSubtitle.text =
                getLocaleUtils().getString(R.string.login_with_mail_subtitle)
            registrationWithSmsCodeFragmentSmsCodeTextInputLayout.hint =
                getLocaleUtils().getString(R.string.login_phone_code_hint)
            registrationWithSmsCodeFragmentSubmitButton.text =
                getLocaleUtils().getString(R.string.login_phone_code_button_text)

            // The phone number is substituted into the format string, or an empty string if none
            // is set.
            registrationWithSmsCodeFragmentDescription.text =
                getLocaleUtils().getString(
                    R.string.login_phone_code_step_description_android,
                    viewModel.phoneNumber ?: ""
                )

            registrationWithSmsCodeFragmentResendCodeButton.text =
                getLocaleUtils().getString(R.string.login_phone_code_resend_text)
        }
    }

    private fun initClickListeners() {
        binding.apply {
            registrationWithSmsCodeFragmentSubmitButton.setOnClickListener {
                // Empty input does nothing: no request is made and the keyboard stays open.
                if (!registrationWithSmsCodeFragmentSmsCodeTextInputEditText.text.isNullOrEmpty()){
                    // Re-authentication needs both the deletion flag and a verification id; in
                    // deletion mode without an id the code falls through to verifyCode.
                    if (viewModel.deletingUser && viewModel.verificationId != null) { //reauthenticating here
                        val credential = PhoneAuthProvider.getCredential(
                            viewModel.verificationId!!,
                            registrationWithSmsCodeFragmentSmsCodeTextInputEditText.text.toString()
                        )
                        // On success the flag is cleared and RegistrationActivity is started fresh
                        // while the current activity finishes.
                        viewModel.reauthenticateAndDeleteUser(credential) {
                            viewModel.deletingUser = false
                            RegistrationActivity.start(requireActivity())
                            requireActivity().finish()
                        }

                    } else {
                        viewModel.verifyCode(registrationWithSmsCodeFragmentSmsCodeTextInputEditText.text.toString())
                    }
                    // Hides the keyboard after either request has been started.
                    hideKeyboard(registrationWithSmsCodeFragmentSubmitButton)
                }
            }

            registrationWithSmsCodeFragmentResendCodeButton.setOnClickListener {
                // A new listener bound to the same view model is created on each tap.
                SendSmsListener(requireActivity(),viewModel).resendCode()
            }
        }
    }

    private fun generatePhoneAuthOptions(phoneNumberInput: String): PhoneAuthOptions {
        return PhoneAuthOptions.newBuilder()
            .setPhoneNumber(phoneNumberInput)
            .setTimeout(120L, TimeUnit.SECONDS)
            .setActivity(requireActivity())
            .setCallbacks(SendSmsListener(requireActivity(), viewModel))
            .build()
    }

    private fun observeViewModel() {
        viewModel.errorCode.observe(viewLifecycleOwner) {
            // The non-null assertion throws if the view model ever posts a null error code.
            showError(it!!)
        }
    }

    private fun showError(errorCode: ErrorCode) {
        binding.apply {
            // Disabled up front so that only NO_ERROR turns it back on; for example,
            // CODE_TIMEOUT_ERROR leaves the button disabled and shows the timeout message.
            registrationWithSmsCodeFragmentSubmitButton.isEnabled = false
            when (errorCode) {
                ErrorCode.NO_ERROR -> {
                    registrationWithSmsCodeFragmentSubmitButton.isEnabled = true
                    registrationWithSmsCodeFragmentSmsCodeTextInputLayout.error = null
                    registrationWithSmsCodeFragmentSmsCodeTextInputLayout.isErrorEnabled = false
                }
                ErrorCode.CODE_TIMEOUT_ERROR -> {
                    registrationWithSmsCodeFragmentSmsCodeTextInputLayout.error =
                        getLocaleUtils().getString(R.string.sms_verification_code_timeout_error)
                    registrationWithSmsCodeFragmentSmsCodeTextInputLayout.isErrorEnabled = true
                }
                else -> {
                    registrationWithSmsCodeFragmentSmsCodeTextInputLayout.error =
                        getLocaleUtils().getString(R.string.error_unknown_error)
                    registrationWithSmsCodeFragmentSmsCodeTextInputLayout.isErrorEnabled = true
                }
            }
        }
    }




}
