/*
 * Shows the screen for adding or managing a Cumulus card, backed by the activity-scoped
 * CumulusViewModel. onViewCreated applies insets, then the theme, then texts, visibilities and
 * click listeners, in that order. A boolean argument set through newInstance switches between a
 * light registration layout, which has skip and go-to-coupons buttons, and a dark layout that
 * hides them. Whether the view model holds a card number decides between the add-card and
 * card-present layouts. Tapping the card area either opens the scanner or asks to remove the card,
 * and after a removal the layout is redrawn.
 */
package com.obnovia.ui.cumulus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.obnovia.R
import com.obnovia.databinding.RegistrationCumulusCardBinding
import com.obnovia.ui.base.fragment.DialogFragment
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.base.fragment.FragmentBuilder.unpack
import com.obnovia.ui.cumulus.views.BarcodeView
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddCumulusCardFragment : DialogFragment() {

    private var _binding: RegistrationCumulusCardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; once _binding is cleared, this getter
     * throws.
     */
    private val binding get() = _binding!!
    private val viewModel: CumulusViewModel by activityViewModel()
    /**
     * Delegated to unpack with the same key that newInstance passes to FragmentBuilder.configure.
     */
    private var isRegistrationProcess: Boolean by unpack(PARAM_IS_REGISTRATION_PROCESS)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        _binding = RegistrationCumulusCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInsets()
        // Order matters: the dark theme hides buttons first, and initViews then shows only what
        // the current mode and card state allow.
        initTheme()
        initViews()
    }

    private fun initInsets() {
        // Top padding always follows the system bar inset, but bottom padding is set only during
        // registration. Returning CONSUMED keeps the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = insets.top)
            if (isRegistrationProcess) view.updatePadding(bottom = insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initTexts()
        updateVisibilities()
        initClickListeners()
    }

    private fun initTexts() {
        with(binding) {
            val localeUtils = getLocaleUtils()
            registrationCumulusCardTitle.text =
                    localeUtils.getText(R.string.registration_cumulus_card_title)
            registrationCumulusCardSubtitle.text =
                    localeUtils.getText(R.string.registration_cumulus_card_subtitle)
            // This text is overwritten right after by updateVisibilities, which picks the no-card
            // or with-card message.
            registrationCumulusCardInfoContent.text =
                    localeUtils.getText(R.string.cumulus_card_promo_message_no_card)
            registrationCumulusCardSkip.text =
                    localeUtils.getText(R.string.registration_cumulus_card_skip_button)
            registrationCumulusCardOrLabel.text =
                    localeUtils.getText(R.string.registration_cumulus_card_or_label)
            registrationCumulusCardAddCumulusNumberButton.text =
                    localeUtils.getText(R.string.registration_cumulus_card_manual_input_button)
            registrationCumulusCardGoToCouponsButton.text =
                    localeUtils.getText(R.string.registration_cumulus_card_go_to_coupons)
        }
    }

    private fun initTheme() {
        // Outside registration the screen passes DARK to setAppearanceSystemBars and recolours its
        // texts and divider lines white on the carousel background. During registration it passes
        // LIGHT and keeps the layout's own colours.
        if (!isRegistrationProcess) {
            activity?.setAppearanceSystemBars(ThemeBrightness.DARK)
            initDarkTheme()
        } else {
            activity?.setAppearanceSystemBars(ThemeBrightness.LIGHT)
        }
    }

    private fun initDarkTheme() {
        with(binding) {
            // Outside registration neither visibility method below ever makes these two buttons
            // visible again, so they stay hidden for the life of the view.
            registrationCumulusCardSkip.visibility = View.GONE
            registrationCumulusCardGoToCouponsButton.visibility = View.GONE
            root.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.carousel_centered_background)
            registrationCumulusCardTitle.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.obnovia_color_white)
            )
            registrationCumulusCardInfoContent.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.obnovia_color_white)
            )
            registrationCumulusCardOrLabel.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.obnovia_color_white)
            )
            registrationCumulusCardAfterOrLabel.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.obnovia_color_white)
            )
            registrationCumulusCardBeforeOrLabel.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.obnovia_color_white)
            )
            registrationCumulusCardSkip.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.obnovia_color_white)
            )
        }
    }

    private fun updateVisibilities() {
        // Runs at start and again after a removal. Each branch therefore sets every view it
        // touches in both directions; for example, the "or" labels are VISIBLE in one branch and
        // GONE in the other.
        if (viewModel.isCumulusNumberNotAvailable()) {
            configureScreenForNoCard()
        } else {
            configureScreenForCard()
        }
    }

    private fun configureScreenForNoCard() {
        with(binding) {
            val localeUtils = getLocaleUtils()
            registrationCumulusCardChangeCumulusCode.text =
                    localeUtils.getText(R.string.add_cumulus_code)
            // With no number, the card view gets two string resources instead of a real code.
            registrationCumulusCardCumulusCardView.setValues(
                    R.string.cumulus_card_code_scan_android, R.string.default_cumulus_barcode
            )
            registrationCumulusCardInfoContent.text =
                    localeUtils.getText(R.string.cumulus_card_promo_message_no_card)
            registrationCumulusCardOrLabel.visibility = View.VISIBLE
            registrationCumulusCardBeforeOrLabel.visibility = View.VISIBLE
            registrationCumulusCardAfterOrLabel.visibility = View.VISIBLE
            registrationCumulusCardAddCumulusNumberButton.visibility = View.VISIBLE
            registrationCumulusCardGoToCouponsButton.visibility = View.GONE
            registrationCumulusCardSkip.visibility =
                    if (isRegistrationProcess) View.VISIBLE else View.GONE
        }
    }

    private fun configureScreenForCard() {
        with(binding) {
            val localeUtils = getLocaleUtils()
            registrationCumulusCardChangeCumulusCode.text =
                    localeUtils.getText(R.string.change_cumulus_code)
            // This branch is reached only when isCumulusNumberNotAvailable returned false; orEmpty
            // still turns a null number into an empty string.
            registrationCumulusCardCumulusCardView.setValues(viewModel.getCumulusNumber().orEmpty())
            registrationCumulusCardInfoContent.text =
                    localeUtils.getText(R.string.cumulus_card_promo_message_with_card)
            registrationCumulusCardOrLabel.visibility = View.GONE
            registrationCumulusCardBeforeOrLabel.visibility = View.GONE
            registrationCumulusCardAfterOrLabel.visibility = View.GONE
            registrationCumulusCardAddCumulusNumberButton.visibility = View.GONE
            // Only ever set to VISIBLE here. Outside registration, the GONE set by initDarkTheme
            // stays in place.
            if (isRegistrationProcess) registrationCumulusCardGoToCouponsButton.visibility = View.VISIBLE
            registrationCumulusCardSkip.visibility = View.GONE
        }
    }

    private fun initClickListeners() {
        with(binding) {
            // Skip and go-to-coupons both end the flow through finish, which forwards the
            // registration flag.
            registrationCumulusCardSkip.setOnClickListener { finish() }
            registrationCumulusCardChangeCumulusCode.setOnClickListener {
                openScannerOrRemove()
            }
            // The text link and the card background share one handler. Whether a number is stored
            // decides between scanning and offering removal.
            registrationCumulusCardCumulusCardBackground.setOnClickListener {
                openScannerOrRemove()
            }
            registrationCumulusCardAddCumulusNumberButton.setOnClickListener {
                viewModel.navigateToAddCumulusCardManually()
            }
            registrationCumulusCardGoToCouponsButton.setOnClickListener {
                // Rechecks the number at click time and ends the flow only while a number is
                // stored; otherwise the tap is ignored.
                if (!viewModel.isCumulusNumberNotAvailable()) finish()
            }
        }
    }

    private fun openScannerOrRemove() {
        if (viewModel.isCumulusNumberNotAvailable())
            viewModel.openScanner()
        else
            showRemoveDialog()
    }

    private fun showRemoveDialog() {
        // The trailing block given to createDialog removes the card and then redraws the layout.
        createDialog(
                titleResId = R.string.cumulus_remove_confirmation_title,
                textResId = R.string.cumulus_remove_confirmation_text,
                positiveButtonResId = R.string.cumulus_remove_confirmation_positive,
                negativeButtonResId = R.string.cumulus_remove_confirmation_negative
        ) {
            viewModel.removeCumulusCardFromUser()
            // Re-reads the number from the view model, which switches to the no-card layout once
            // the removal shows there.
            updateVisibilities()
        }
    }

    private fun finish() {
        viewModel.finishAddingCumulus(isRegistrationProcess)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view can be destroyed while the fragment lives on, so the binding is dropped here
        // and must not be used afterwards.
        _binding = null
    }

    companion object {
        private const val PARAM_IS_REGISTRATION_PROCESS = "isRegistrationProcess"

        /**
         * Writes the registration flag under the key that unpack reads, so the fragment should be
         * created through this method.
         */
        fun newInstance(isRegistrationProcess: Boolean): AddCumulusCardFragment = FragmentBuilder.configure(
                AddCumulusCardFragment(),
                mapOf(PARAM_IS_REGISTRATION_PROCESS to isRegistrationProcess)
        )
    }

    override fun showsBurgerMenu() = true
}
