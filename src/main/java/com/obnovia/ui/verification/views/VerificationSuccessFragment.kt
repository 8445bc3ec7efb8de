/*
 * Shows the last screen of the age verification flow. It fills its texts through the locale helper
 * and shows the date of birth held by the activity-scoped verification view model. It fades in the
 * gradient and confirm button, and the button closes the flow. onViewCreated sets light system
 * bars, then inset padding, then the views, in that order. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.obnovia.ui.verification.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.obnovia.R
import com.obnovia.databinding.VerificationSuccessBinding
import com.obnovia.ui.base.fragment.BaseFragment
import com.obnovia.ui.verification.VerificationViewModel
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class VerificationSuccessFragment : BaseFragment() {
    /**
     * Backing field for the binding. It is null outside the view lifecycle, so reading binding
     * there throws.
     */
    private var _binding: VerificationSuccessBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so it shares state, such as the date of birth, with the other
     * screens of the flow.
     */
    private val viewModel: VerificationViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = VerificationSuccessBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setAppearanceSystemBars(ThemeBrightness.LIGHT)
        initInsets()
        initViews()
    }

    private fun initInsets() {
        // Pads the root by the system bar insets and returns CONSUMED, so child views receive no
        // insets. For example, a 24px status bar and a 48px navigation bar give top padding 24 and
        // bottom padding 48.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val statusInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val statusBarHeight = statusInsets.top
            val navigationBarHeight = statusInsets.bottom
            view.setPadding(view.paddingLeft, statusBarHeight, view.paddingRight, navigationBarHeight)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initTexts()
        fadeInViews()
        initClickListeners()
    }

    private fun initTexts() {
        binding.verificationSuccessTitle.text = getLocaleUtils().getString(R.string.age_verification_success_title)
        binding.verificationSuccessSubtitle.text = getLocaleUtils().getString(R.string.age_verification_success_subtitle)
        binding.verificationSuccessDateOfBirth.text =
            viewModel.getFormattedDateOfBirth(VerificationViewModel.BirthdateFormat.SCREEN_BIRTHDATE, getLocaleUtils())
        binding.verificationSuccessTextSubtitle.text = getLocaleUtils().getString(R.string.age_verification_success_text)
        binding.verificationSuccessText.text = getLocaleUtils().getString(R.string.age_verification_success_text_2)
        binding.verificationSuccessConfirmButton.text = getLocaleUtils().getString(R.string.age_verification_confirm)
    }

    private fun fadeInViews() {
        binding.verificationSuccessGradient.startAlphaFadeIn()
        binding.verificationSuccessConfirmButton.startAlphaFadeIn()
    }

    private fun initClickListeners() {
        binding.verificationSuccessConfirmButton.setOnClickListener {
            viewModel.closeVerificationFlow(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun isFullscreen(): Boolean {
        return true
    }
}
