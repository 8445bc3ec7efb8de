/*
 * Serves as the shared base for the email and password screens. It inflates one layout and hands
 * its title, subtitle, animation, guideline and two input fields to CarrotFragment, configured
 * with ON_FOCUS_LOSS validation. Error codes flow from the activity-scoped RegistrationViewModel's
 * errorCode LiveData into showError. showError puts a localized message on the email or password
 * field and decides whether the submit button is enabled. validateEmail and validatePassword push
 * their results into that same view model, so each check reaches the screen through the observer
 * rather than directly.
 */
package com.obnovia.ui.registration.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obnovia.R
import com.obnovia.databinding.AuthenticateWithEmailFragmentBinding
import com.obnovia.ui.registration.RegistrationViewModel
import com.obnovia.ui.registration.carrot.CarrotFragment
import com.obnovia.ui.registration.carrot.Field
import obnovia.com.domain.error.ErrorCode
import obnovia.com.domain.util.isValidEmail
import obnovia.com.domain.util.isValidPassword
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class EmailFragment: CarrotFragment(CarrotFragment.ValidationTime.ON_FOCUS_LOSS) {

    /**
     * Scoped to the activity, so every fragment of that activity using it sees the same errorCode
     * stream.
     */
    internal val viewModel: RegistrationViewModel by activityViewModel()

    private var _binding: AuthenticateWithEmailFragmentBinding? = null
    /**
     * Non-null accessor that throws NullPointerException if used before onCreateView or after
     * onDestroyView clears the backing field.
     */
    protected val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AuthenticateWithEmailFragmentBinding
            .inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to viewLifecycleOwner, so it can only be registered once the view
        // exists and stops when the view is destroyed.
        observeViewModel()
    }

    override val title get() = binding.authenticateWithEmailFragmentTitle
    override val subtitle get() = binding.authenticateWithEmailFragmentSubtitle
    override val carrot get() = binding.authenticateWithEmailFragmentLottieImage
    override val carrotGuideline get() = binding.authenticateWithEmailFragmentImageGuideline
    /**
     * Built anew on each access: the email field comes first and the password field second, each
     * paired with the domain validator that returns an ErrorCode.
     */
    override val textFields get() =
        listOf(
            Field(
                layout = binding.authenticateWithEmailFragmentEmailTextInputLayout,
                editText = binding.authenticateWithEmailFragmentEmailTextInputEditText,
                validator = ::isValidEmail
            ),
            Field(
                layout = binding.authenticateWithEmailFragmentPasswordTextInputLayout,
                editText = binding.authenticateWithEmailFragmentPasswordTextInputEditText,
                validator = ::isValidPassword
            )
        )
    override val subViewModel get() = viewModel

    /**
     * Returns true only for NO_ERROR. Even a valid result is posted to the view model, so
     * showError's NO_ERROR branch runs and may clear field errors and enable submit.
     */
    protected fun validateEmail(email: String): Boolean {
        val errorCode = isValidEmail(email)
        viewModel.showError(errorCode)
        return errorCode == ErrorCode.NO_ERROR
    }

    /**
     * Works the same way as validateEmail, but for the password field's rule.
     */
    protected fun validatePassword(password: String): Boolean {
        val errorCode = isValidPassword(password)
        viewModel.showError(errorCode)
        return errorCode == ErrorCode.NO_ERROR
    }

    private fun observeViewModel() {
        viewModel.errorCode.observe(viewLifecycleOwner) { errorCode ->
            showError(errorCode)
        }
    }

    private fun showError(errorCode: ErrorCode) {
        // Submit is disabled first for every code; only the NO_ERROR branch can turn it back on.
        binding.authenticateWithEmailFragmentSubmitButton.isEnabled = false
        when (errorCode) {
            ErrorCode.USER_NOT_FOUND_ERROR -> {
                binding.authenticateWithEmailFragmentEmailTextInputLayout.error = localeUtils.getString(R.string.error_user_not_found)
                binding.authenticateWithEmailFragmentEmailTextInputLayout.isErrorEnabled = true
            }
            ErrorCode.USER_DISABLED_ERROR -> {
                binding.authenticateWithEmailFragmentEmailTextInputLayout.error = localeUtils.getString(R.string.error_user_disabled)
                binding.authenticateWithEmailFragmentEmailTextInputLayout.isErrorEnabled = true
            }
            ErrorCode.INVALID_EMAIL_ERROR -> {
                binding.authenticateWithEmailFragmentEmailTextInputLayout.error = localeUtils.getString(R.string.error_invalid_email)
                binding.authenticateWithEmailFragmentEmailTextInputLayout.isErrorEnabled = true
            }
            ErrorCode.EMAIL_ALREADY_IN_USE_ERROR -> {
                binding.authenticateWithEmailFragmentEmailTextInputLayout.error = localeUtils.getString(R.string.error_email_already_in_use)
                binding.authenticateWithEmailFragmentEmailTextInputLayout.isErrorEnabled = true
            }
            ErrorCode.WEAK_PASSWORD_ERROR -> {
                binding.authenticateWithEmailFragmentPasswordTextInputLayout.error = localeUtils.getString(R.string.error_weak_password)
                binding.authenticateWithEmailFragmentPasswordTextInputLayout.isErrorEnabled = true
            }
            ErrorCode.WRONG_PASSWORD_ERROR -> {
                binding.authenticateWithEmailFragmentPasswordTextInputLayout.error = localeUtils.getString(R.string.error_wrong_password)
                binding.authenticateWithEmailFragmentPasswordTextInputLayout.isErrorEnabled = true
            }
            ErrorCode.INVALID_PASSWORD_ERROR -> {
                binding.authenticateWithEmailFragmentPasswordTextInputLayout.error = localeUtils.getString(R.string.error_invalid_password_android)
                binding.authenticateWithEmailFragmentPasswordTextInputLayout.isErrorEnabled = true
            }
            // Re-runs both validators on the current text and clears an error only on a field that
            // now passes, so a stale message on the other field stays. For example, with a valid
            // email and a failing password, the email error is cleared, the password error stays,
            // and submit remains disabled.
            ErrorCode.NO_ERROR -> {
                val email = binding.authenticateWithEmailFragmentEmailTextInputEditText.text.toString()
                if (isValidEmail(email) == ErrorCode.NO_ERROR) {
                    binding.authenticateWithEmailFragmentEmailTextInputLayout.error = null
                    binding.authenticateWithEmailFragmentEmailTextInputLayout.isErrorEnabled = false
                }

                val password = binding.authenticateWithEmailFragmentPasswordTextInputEditText.text.toString()
                if (isValidPassword(password) == ErrorCode.NO_ERROR) {
                    binding.authenticateWithEmailFragmentPasswordTextInputLayout.error = null
                    binding.authenticateWithEmailFragmentPasswordTextInputLayout.isErrorEnabled = false
                }

                // Enabled only when both fields pass at the same moment.
                binding.authenticateWithEmailFragmentSubmitButton.isEnabled =
                    isValidEmail(email) == ErrorCode.NO_ERROR
                            && isValidPassword(password) == ErrorCode.NO_ERROR
            }
            else -> {
                // Any code not matched above is shown as an unknown error on the email field,
                // never on the password field.
                binding.authenticateWithEmailFragmentEmailTextInputLayout.error = localeUtils.getString(R.string.error_unknown_error)
                binding.authenticateWithEmailFragmentEmailTextInputLayout.isErrorEnabled = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so no view references outlive the view; the binding getter throws from
        // here on.
        _binding = null
    }
}
