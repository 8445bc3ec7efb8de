/*
 * Shows a fullscreen email-and-password form that either logs the user in or, when the view
 * model's deletingUser flag is set, reauthenticates with those credentials and deletes the
 * account. onViewCreated sets light system bars, pads for insets, fills texts and click listeners,
 * then submits any email and password passed as arguments straight away. Both the submit button
 * and the preset data go through validateAndExecuteLogin, which checks both fields before calling
 * the view model and hiding the keyboard.
 */
package com.obnovia.ui.registration.email

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.obnovia.R
import com.obnovia.activities.RegistrationActivity
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars

/** Fragment for logging in with email and password. */
class LoginWithEmailFragment : EmailFragment() {
    /**
     * Read from the fragment arguments that newInstance writes under PARAM_EMAIL and
     * PARAM_PASSWORD; either may be null.
     */
    private val email: String? by FragmentBuilder.tryUnpack(this, PARAM_EMAIL)
    private val password: String? by FragmentBuilder.tryUnpack(this, PARAM_PASSWORD)

    override fun isFullscreen() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setAppearanceSystemBars(ThemeBrightness.LIGHT)

        initInsets()
        initViews()
        // Runs after initViews, so a preset email overwrites any email that initTexts put in the
        // field during account deletion.
        attemptLoginWithPresetData()
    }

    private fun attemptLoginWithPresetData() {
        // Auto-login happens only when both values were passed; if either is missing, the form is
        // left for manual entry.
        val email = this.email ?: return
        val password = this.password ?: return
        binding.authenticateWithEmailFragmentEmailTextInputEditText.setText(email)
        binding.authenticateWithEmailFragmentPasswordTextInputEditText.setText(password)
        validateAndExecuteLogin(email, password)
    }

    // Pads the root view by the system bar insets and consumes them.
    private fun initInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val top = insets.top
            val bottom = insets.bottom
            view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
            // Consuming the insets stops child views from applying the same system bar padding
            // again.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initTexts()
        initClickListeners()
    }

    private fun initTexts() {
        binding.authenticateWithEmailFragmentTitle.text =
            localeUtils.getText(R.string.login_with_mail_title)
        binding.authenticateWithEmailFragmentSubtitle.text =
            localeUtils.getText(R.string.login_with_mail_subtitle)
        binding.authenticateWithEmailFragmentEmailTextInputLayout.hint =
            localeUtils.getText(R.string.registration_with_mail_mail_hint)
        binding.authenticateWithEmailFragmentPasswordTextInputLayout.hint =
            localeUtils.getText(R.string.registration_with_mail_password_hint)
        binding.authenticateWithEmailFragmentSubmitButton.text =
            localeUtils.getText(R.string.login_with_mail_submit_button)
        binding.authenticateWithEmailFragmentForgotPasswordLink.text =
            localeUtils.getText(R.string.login_with_mail_forgot_password_button)
        binding.authenticateWithEmailFragmentForgotPasswordLink.visibility = View.VISIBLE
        viewModel.run {
            // Outside account deletion the email field stays as it is and editable.
            if (deletingUser.not()) return@run
            // In deletion mode the field is filled with the signed-in user's email and locked, so
            // reauthentication targets that account; with no user or no email the empty fallback
            // leaves the field editable.
            val email = FirebaseAuth.getInstance().currentUser?.email ?: ""
            binding.authenticateWithEmailFragmentEmailTextInputEditText.setText(email)
            if (email.isNotEmpty()) {
                binding.authenticateWithEmailFragmentEmailTextInputEditText.isEnabled = false
            }
        }
    }

    private fun initClickListeners() {
        binding.authenticateWithEmailFragmentSubmitButton.setOnClickListener {
            validateAndExecuteLogin(
                binding.authenticateWithEmailFragmentEmailTextInputEditText.text.toString(),
                binding.authenticateWithEmailFragmentPasswordTextInputEditText.text.toString()
            )
        }
        binding.authenticateWithEmailFragmentForgotPasswordLink.setOnClickListener {
            val email = binding.authenticateWithEmailFragmentEmailTextInputEditText.text.toString()
            // A reset mail is requested only for an email that passes validateEmail; the password
            // field is ignored here.
            if (validateEmail(email)) viewModel.sendPasswordResetEmail(email)
        }
    }

    private fun validateAndExecuteLogin(email: String, password: String) {
        // If either check fails, nothing is sent and the keyboard stays open.
        if (validateEmail(email) && validatePassword(password)) {
            if (viewModel.deletingUser) {
                viewModel.reauthenticateAndDeleteUser(
                    EmailAuthProvider.getCredential(email, password)
                ) {
                    // This callback clears the deletion flag, then starts RegistrationActivity and
                    // finishes the current activity.
                    viewModel.deletingUser = false
                    RegistrationActivity.start(requireActivity())
                    requireActivity().finish()
                }
            } else {
                viewModel.loginWithEmail(email, password)
            }
            // Hidden right after the request is started, without waiting for its result.
            hideKeyboard(binding.authenticateWithEmailFragmentSubmitButton)
        }
    }

    companion object {
        private const val PARAM_EMAIL = "email"
        private const val PARAM_PASSWORD = "password"

        /**
         * Either value may be null; attemptLoginWithPresetData acts only when both are non-null.
         */
        fun newInstance(
            email: String?,
            password: String?
        ) = FragmentBuilder.configure(
            LoginWithEmailFragment(),
            mapOf(
                PARAM_EMAIL to email,
                PARAM_PASSWORD to password
            )
        )
    }
}
