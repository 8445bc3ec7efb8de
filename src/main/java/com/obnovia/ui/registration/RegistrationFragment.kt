/*
 * Builds the registration screen: a localized GIF, buttons for SMS, email and Google sign-in, and
 * an information text with tappable privacy-policy and terms-of-use links. onCreateView inflates
 * the view binding. onViewCreated then sets light system-bar styling, pads the root for the system
 * bars, fills in texts and the image, and wires the listeners. Each button only forwards to the
 * activity-scoped RegistrationViewModel, which holds the navigation and sign-in logic. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.obnovia.ui.registration

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.common.SignInButton
import com.obnovia.R
import com.obnovia.databinding.RegistrationFragmentBinding
import com.obnovia.ui.base.fragment.GifSinglePlayFragment
import com.obnovia.utils.extensions.setAppearanceSystemBars
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.functionalinterfaces.AddClickableSpan
import com.obnovia.utils.functionalinterfaces.OpenBrowser
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RegistrationFragment : GifSinglePlayFragment(), OpenBrowser, AddClickableSpan {

    private var _binding: RegistrationFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding: RegistrationFragmentBinding
        get() = _binding!!

    /**
     * Scoped to the host activity, so this fragment shares one view-model instance with that
     * activity and its other fragments.
     */
    private val viewModel: RegistrationViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RegistrationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setAppearanceSystemBars(ThemeBrightness.LIGHT)

        initInsets()
        initViews()
        initGoogleSignIn()
    }

    private fun initInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Replaces, rather than adds to, the top and bottom padding, so repeated inset passes
            // never grow it. For example, a 24px status bar and a 48px navigation bar give top 24
            // and bottom 48, while the left and right padding stay as laid out.
            v.setPadding(v.paddingLeft, systemBarInsets.top, v.paddingRight, systemBarInsets.bottom)

            // Consuming stops the insets from being dispatched further to child views, so none of
            // them pad themselves a second time.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initImage()
        initTexts()
        initClickListeners()
        initRegistrationInformation()
    }

    private fun initTexts() {
        binding.registrationFragmentRegisterWithSmsButton.text =
            localeUtils.getString(R.string.login_phone_button_text)

        binding.registrationFragmentRegisterWithEmailButton.text =
            localeUtils.getString(R.string.registration_already_registered)
    }

    private fun initRegistrationInformation() {
        val infoText = SpannableString(localeUtils.getString(R.string.registration_information))
        val privacyPolicy = localeUtils.getString(R.string.registration_privacy_policy)
        val termsOfUse = localeUtils.getString(R.string.registration_terms_of_use)

        addClickableSpan(infoText, privacyPolicy) {
            // If the fragment is detached when the link is tapped, activity is null and the tap
            // does nothing.
            activity?.let { act -> act.openBrowser(localeUtils.getText(R.string.privacy_policy_url)) }
        }

        addClickableSpan(infoText, termsOfUse) {
            activity?.let { act -> act.openBrowser(localeUtils.getText(R.string.terms_of_use_url)) }
        }

        binding.registrationFragmentInformation.text = infoText
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, so neither
        // link would respond.
        binding.registrationFragmentInformation.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initClickListeners() {
        binding.registrationFragmentRegisterWithSmsButton.setOnClickListener {
            viewModel.navigateToRegistrationWithSms()
        }

        binding.registrationFragmentRegisterWithEmailButton.setOnClickListener {
            viewModel.navigateToLoginWithEmail()
        }
    }

    private fun initImage() {
        Glide.with(requireContext())
            .asGif()
            .load(loadLocalizedGif())
            .listener(this)
            .apply(generateRequestOptions())
            .into(binding.registrationFragmentImage)
    }

    private fun generateRequestOptions(): RequestOptions {
        return RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(475, 475)
    }

    private fun loadLocalizedGif(): Int {
        // Only "it" and "fr" have translated GIFs; any other locale, such as "de", falls back to
        // the default drawable.
        return when (localeUtils.getLocale()) {
            "it" -> R.drawable.registration_type_bubble_it
            "fr" -> R.drawable.registration_type_bubble_fr
            else -> R.drawable.registration_type_bubble
        }
    }

    private fun initGoogleSignIn() {
        binding.registrationFragmentRegisterWithGoogleButton.setSize(SignInButton.SIZE_STANDARD)
        centerAlignGoogleButtonText()
        binding.registrationFragmentRegisterWithGoogleButton.setOnClickListener {
            viewModel.requestGoogleSignIn(requireContext())
        }
    }

    // Uses the smaller horizontal padding on both sides so the label sits centred
    private fun centerAlignGoogleButtonText() {
        val googleButtonChild =
            binding.registrationFragmentRegisterWithGoogleButton.getChildAt(0)
        // Takes the smaller side, so padding of left 40 and right 12 becomes 12 on both sides,
        // while top and bottom are kept.
        val googleButtonPadding =
            googleButtonChild.paddingLeft.coerceAtMost(googleButtonChild.paddingRight)
        googleButtonChild.setPadding(
            googleButtonPadding,
            googleButtonChild.paddingTop,
            googleButtonPadding,
            googleButtonChild.paddingBottom
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive while the fragment
        // instance lives on.
        _binding = null
    }
}
