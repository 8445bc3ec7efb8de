/*
 * Shows the verification onboarding screen: localized texts, a disclaimer checkbox with a colored
 * data-protection line, a call-to-action button and a close button. Checkbox changes go to the
 * shared `VerificationViewModel` and recolor the disclaimer text and checkbox tint through
 * `toggleErrorOnDataProtection`, which rebuilds the text with `setDisclaimerText`. The
 * call-to-action asks the view model to navigate to the scan. If it refuses, the screen scrolls to
 * the bottom and shows the red error styling. Tapping the disclaimer opens the terms URL through
 * `OpenBrowser`, and the close button calls `closeVerificationFlow(true)`.
 */
package com.obnovia.ui.verification.views

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.obnovia.R
import com.obnovia.databinding.VerificationOnboardingBinding
import com.obnovia.ui.base.fragment.BaseFragment
import com.obnovia.ui.verification.VerificationViewModel
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import com.obnovia.utils.functionalinterfaces.OpenBrowser
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class VerificationOnboardingFragment : BaseFragment(), OpenBrowser {

	private var _binding: VerificationOnboardingBinding? = null
	/**
	 * Valid only between `onCreateView` and `onDestroyView`. Outside that window the `!!` throws.
	 */
	private val binding get() = _binding!!
	private val viewModel: VerificationViewModel by activityViewModel()


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = VerificationOnboardingBinding.inflate(inflater, container, false)
		return binding.root
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		activity?.setAppearanceSystemBars(ThemeBrightness.LIGHT)
		initInsets()
		initViews()
	}


	private fun initInsets() {
		ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
			val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			v.updatePadding(
				top = systemBarsInsets.top,
				bottom = systemBarsInsets.bottom
			)
			return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
		}
	}


	private fun initViews() {
		initTexts()
		initVisibility()
		initClickListeners()
	}


	private fun initTexts() {
		binding.verificationOnboardingTitle.text = localeUtils.getString(R.string.age_verification_onboarding_title)
		binding.verificationOnboardingSubtitle.text = localeUtils.getString(R.string.age_verification_onboarding_subtitle)
		binding.verificationOnboardingText.text = localeUtils.getString(R.string.age_verification_onboarding_text)
		binding.verificationOnboardingText2.text = localeUtils.getString(R.string.age_verification_onboarding_text2)
		binding.verificationOnboardingCtaButton.text = localeUtils.getString(R.string.age_verification_onboarding_cta)

		setDisclaimerText()
	}


	/**
	 * With no error, the text before the last space is light and the rest is green. For "Read the
	 * privacy policy" the last space is at index 16, so 0..16 is light and 16..23 (" policy") is
	 * green. With an error, all of it is red.
	 */
	private fun setDisclaimerText(isError: Boolean = false) {
		val dataProtection = localeUtils.getString(R.string.age_verification_onboarding_dataprotection)
		// The text after the last space is shown in green
		val greenPartStart = dataProtection.lastIndexOf(" ")

		val stringWithColor = SpannableString(dataProtection)
		if(isError == false) {
			stringWithColor.setSpan(ForegroundColorSpan(requireContext().getColor(R.color.obnovia_content_light_text_color)), 0, greenPartStart, 0)
			stringWithColor.setSpan(ForegroundColorSpan(requireContext().getColor(R.color.obnovia_color_green)), greenPartStart, dataProtection.length, 0)
		} else {
			stringWithColor.setSpan(ForegroundColorSpan(requireContext().getColor(R.color.obnovia_color_red)), 0, dataProtection.length, 0)
		}

		// A new `SpannableString` is assigned on each call, so earlier color spans are replaced
		// rather than stacked.
		binding.verificationOnboardingTextDisclaimer.text = stringWithColor
	}


	private fun initVisibility() {
		binding.verificationOnboardingCtaGradient.startAlphaFadeIn()
		binding.verificationOnboardingCtaButton.startAlphaFadeIn()

		// The close button appears at full opacity at once, while the gradient and call-to-action
		// fade in.
		binding.closeButtonLayout.backButton.alpha = 1f
	}


	private fun initClickListeners() {
		// Unchecking shows the red error styling right away, not only after a failed
		// call-to-action.
		binding.verificationOnboardingCheckboxDisclaimer.setOnCheckedChangeListener { _, isChecked ->
			viewModel.toggleDisclaimer(isChecked)
			toggleErrorOnDataProtection(isChecked)
		}

		binding.verificationOnboardingTextDisclaimer.setOnClickListener {
			// Skipped when the fragment has no activity.
			activity?.let {
				it.openBrowser(localeUtils.getString(R.string.terms_and_conditions_url))
			}
		}

		binding.verificationOnboardingCtaButton.setOnClickListener { ctaButtonClick() }

		binding.closeButtonLayout.backButton.setOnClickListener {
			viewModel.closeVerificationFlow(true)
		}
	}


	private fun ctaButtonClick() {
		// A false result means the view model did not navigate. The screen then reveals the bottom
		// of the scroll view and marks the disclaimer as an error.
		if(viewModel.navigateToScan() == false) {
			// Posting defers the scroll until after pending layout, so `fullScroll` uses the final
			// content height.
			binding.verificationOnboardingScrollView.post {
				binding.verificationOnboardingScrollView.fullScroll(View.FOCUS_DOWN)
			}
			toggleErrorOnDataProtection(false)
		}
	}


	/**
	 * True restores the normal colors with a green checkbox tint. False makes the whole disclaimer
	 * and the tint red.
	 */
	private fun toggleErrorOnDataProtection(isChecked: Boolean) {
		if(isChecked) {
			setDisclaimerText(false)
			binding.verificationOnboardingCheckboxDisclaimer.buttonTintList = ColorStateList.valueOf(
				requireContext().getColor(R.color.obnovia_color_green)
			)
		} else {
			setDisclaimerText(true)
			binding.verificationOnboardingCheckboxDisclaimer.buttonTintList = ColorStateList.valueOf(
				requireContext().getColor(R.color.obnovia_color_red)
			)
		}
	}


	override fun onDestroyView() {
		super.onDestroyView()
		// Releases the view hierarchy. Any later `binding` access throws.
		_binding = null
	}


	override fun isFullscreen() = true

}
