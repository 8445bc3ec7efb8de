/*
 * Drives the phone-number step of registration: the user enters a number, it is checked locally
 * and, if accepted, handed to the shared view model to start Firebase SMS verification. The
 * fragment supplies its views, one validated field and the view model to its CarrotFragment base,
 * which validates on focus loss. Submit clicks run validation, store the number, build
 * PhoneAuthOptions and call registerWithSms. Every ErrorCode, whether from local validation or
 * from the view model's errorCode stream, ends in showError, which sets the field's error text and
 * the submit button's enabled state.
 */
package com.obnovia.ui.registration.sms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.auth.PhoneAuthOptions
import com.obnovia.R
import com.obnovia.databinding.RegistrationWithSmsFragmentBinding
import com.obnovia.ui.registration.RegistrationViewModel
import com.obnovia.ui.registration.carrot.CarrotFragment
import com.obnovia.ui.registration.carrot.Field
import com.obnovia.ui.registration.sms.listeners.phoneauthcallback.SendSmsListener
import com.obnovia.ui.registration.sms.listeners.textwatcher.PhoneNumberListener
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import obnovia.com.domain.error.ErrorCode
import obnovia.com.domain.util.isValidPhoneNumber
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.concurrent.TimeUnit

class RegistrationWithSmsFragment : CarrotFragment(ValidationTime.ON_FOCUS_LOSS) {

    /**
     * Set only between onCreateView and onDestroyView; binding throws if read outside that window,
     * so the overrides and helpers below must only run while the view exists.
     */
    private var _binding: RegistrationWithSmsFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to the activity through Koin, so other fragments in the same activity share this
     * instance and the phoneNumber stored on it.
     */
    private val viewModel: RegistrationViewModel by activityViewModel()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = RegistrationWithSmsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held past the view's lifetime.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setAppearanceSystemBars(ThemeBrightness.LIGHT)
        initInsets()
        initViews()
        observeViewModel()
    }

    /**
     * These are getters, so each read takes the views from the current binding.
     */
    override val title get() = binding.registrationWithSmsFragmentTitle
    override val subtitle get() = binding.registrationWithSmsFragmentSubtitle
    override val carrot get() = binding.registrationWithSmsFragmentLottieImage
    override val carrotGuideline get() = binding.registrationWithSmsFragmentImageGuideline

    /**
     * The single field passes the entered text to isValidPhoneNumber, the same check the submit
     * button runs.
     */
    override val textFields get() = listOf(
            Field(
                    binding.registrationWithSmsFragmentSmsTextInputLayout,
                    binding.registrationWithSmsFragmentSmsTextInputEditText
            ) { isValidPhoneNumber(it) }
    )

    override val subViewModel get() = viewModel

    private fun initInsets() {
        // Keeps the existing left and right padding and pads top and bottom by the system bar
        // insets so content clears the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, insets.top, view.paddingRight, insets.bottom)
            // Returning CONSUMED stops these insets from being passed on to child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initTexts()
        initClickListeners()
        initLottieAndEditText()
    }

    private fun initTexts() {
        binding.registrationWithSmsFragmentTitle.text = getLocaleUtils().getString(R.string.login_with_mail_title)
        binding.registrationWithSmsFragmentSubtitle.text =
                getLocaleUtils().getString(R.string.login_with_mail_subtitle)
        binding.registrationWithSmsFragmentSmsTextInputLayout.hint =
                getLocaleUtils().getString(R.string.login_phone_number_hint)
        binding.registrationWithSmsFragmentDescription.text =
                getLocaleUtils().getString(R.string.login_phone_number_step_description)
        binding.registrationWithSmsFragmentSubmitButton.text =
                getLocaleUtils().getString(R.string.login_phone_number_button_text)
    }

    private fun initClickListeners() {
        binding.registrationWithSmsFragmentSubmitButton.setOnClickListener {
            val phoneNumber = binding.registrationWithSmsFragmentSmsTextInputEditText.text.toString()
            // A number that fails validation stops here; its ErrorCode has already gone through
            // viewModel.showError.
            if (validatePhoneNumber(phoneNumber)) {
                // Stored before the request starts, so the view model already holds the number
                // when the callbacks run.
                viewModel.phoneNumber = phoneNumber
                // The SendSmsListener callbacks get both the activity and this view model, so
                // verification results are reported through the shared view model.
                viewModel.registerWithSms(generatePhoneAuthOptions(phoneNumber))
                hideKeyboard(binding.registrationWithSmsFragmentSubmitButton)
            }
        }
    }

    // SMS verification times out after 120 seconds
    private fun generatePhoneAuthOptions(phoneNumber: String) = PhoneAuthOptions.newBuilder()
            .setPhoneNumber(phoneNumber)
            .setTimeout(120L, TimeUnit.SECONDS)
            .setActivity(requireActivity())
            .setCallbacks(SendSmsListener(requireActivity(), viewModel))
            .build()

    private fun initLottieAndEditText() {
        // Reformats or reacts to input as the user types, with the listener bound to the same edit
        // text.
        binding.registrationWithSmsFragmentSmsTextInputEditText.addTextChangedListener(PhoneNumberListener(binding.registrationWithSmsFragmentSmsTextInputEditText))
    }

    /**
     * Returns true only for ErrorCode.NO_ERROR; for any code, including NO_ERROR, the result is
     * also passed to viewModel.showError first.
     */
    private fun validatePhoneNumber(phoneNumber: String) =
            isValidPhoneNumber(phoneNumber)
                    .also { viewModel.showError(it) } == ErrorCode.NO_ERROR

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed, before _binding
        // is set to null.
        viewModel.errorCode.observe(viewLifecycleOwner) { showError(it) }
    }

    private fun showError(errorCode: ErrorCode) = with(binding) {
        // Disabled first and re-enabled only in the NO_ERROR branch, so every other code leaves
        // submit disabled; for example INVALID_PHONE_NUMBER shows the phone-number error with the
        // button off.
        registrationWithSmsFragmentSubmitButton.isEnabled = false
        when (errorCode) {
            ErrorCode.PHONE_NUMBER_ERROR, ErrorCode.INVALID_PHONE_NUMBER -> {
                binding.registrationWithSmsFragmentSmsTextInputLayout.error =
                        getLocaleUtils().getString(R.string.login_phone_number_error)
                binding.registrationWithSmsFragmentSmsTextInputLayout.isErrorEnabled = true
            }

            ErrorCode.TOO_MANY_REQUESTS_FOR_SMS -> {
                binding.registrationWithSmsFragmentSmsTextInputLayout.error =
                        getLocaleUtils().getString(R.string.login_phone_too_many_requests_error)
                binding.registrationWithSmsFragmentSmsTextInputLayout.isErrorEnabled = true
            }

            // Removes any earlier error text and re-enables submit.
            ErrorCode.NO_ERROR -> {
                registrationWithSmsFragmentSubmitButton.isEnabled = true
                binding.registrationWithSmsFragmentSmsTextInputLayout.error = null
                binding.registrationWithSmsFragmentSmsTextInputLayout.isErrorEnabled = true
            }

            else -> {
                // Any code without its own branch shows the generic unknown-error text.
                binding.registrationWithSmsFragmentSmsTextInputLayout.error =
                        getLocaleUtils().getString(R.string.error_unknown_error)
                binding.registrationWithSmsFragmentSmsTextInputLayout.isErrorEnabled = true
            }
        }
    }
}
