/*
 * Shows the verification failure screen full-screen, with text from `localeUtils` and a birth date
 * formatted by the `VerificationViewModel` it shares with its activity. `onViewCreated` switches
 * the system bars to the light appearance, pads the root by the system bar insets, then fills the
 * texts, fades in the gradient and button, and wires the confirm button. The confirm button calls
 * `closeVerificationFlow(false)`. The binding is usable only between `onCreateView` and
 * `onDestroyView`.
 */
package com.obnovia.ui.verification.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.obnovia.R
import com.obnovia.databinding.VerificationFailBinding
import com.obnovia.ui.base.fragment.BaseFragment
import com.obnovia.ui.verification.VerificationViewModel
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class VerificationFailFragment : BaseFragment() {

	private var _binding: VerificationFailBinding? = null
	/**
	 * Throws if read before `onCreateView` or after `onDestroyView`, because `_binding` is null
	 * then.
	 */
	private val binding get() = _binding!!
	/**
	 * Scoped to the host activity, so each fragment of that activity gets the same instance and
	 * reads state that other screens set.
	 */
	private val viewModel: VerificationViewModel by activityViewModel()


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = VerificationFailBinding.inflate(inflater, container, false)
		return binding.root
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		activity?.setAppearanceSystemBars(ThemeBrightness.LIGHT)
		initInsets()
		initViews()
	}


	private fun initInsets() {
		// Insets go only to the root, as padding: a 24px status bar and 48px navigation bar give
		// top 24 and bottom 48.
		ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
			val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			v.updatePadding(
				top = systemBarsInsets.top,
				bottom = systemBarsInsets.bottom
			)
			// `CONSUMED` keeps child views from also receiving the insets, so the padding is
			// applied once.
			return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
		}
	}


	private fun initViews() {
		initTexts()
		fadeInViews()
		initClickListeners()
	}


	private fun initTexts() {
		binding.verificationFailTitle.text = localeUtils.getString(R.string.age_verification_fail_title)
		binding.verificationFailSubtitle.text = localeUtils.getString(R.string.age_verification_fail_subtitle)
		// The view model formats the date using the `SCREEN_BIRTHDATE` pattern and this fragment's
		// `localeUtils`.
		binding.verificationFailDateOfBirth.text = viewModel.getFormattedDateOfBirth(VerificationViewModel.BirthdateFormat.SCREEN_BIRTHDATE, localeUtils)
		binding.verificationFailTextSubtitle.text = localeUtils.getString(R.string.age_verification_fail_text)
		binding.verificationFailText.text = localeUtils.getString(R.string.age_verification_fail_text_2)
		binding.verificationFailConfirmButton.text = localeUtils.getString(R.string.age_verification_confirm)
	}


	private fun fadeInViews() {
		binding.verificationFailGradient.startAlphaFadeIn()
		binding.verificationFailConfirmButton.startAlphaFadeIn()
	}


	private fun initClickListeners() {
		binding.verificationFailConfirmButton.setOnClickListener {
			// Passes false, whereas the onboarding screen's back button passes true.
			viewModel.closeVerificationFlow(false)
		}
	}


	override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the reference lets the view hierarchy be freed while the fragment object
		// survives.
		_binding = null
	}


	override fun isFullscreen() = true

}
