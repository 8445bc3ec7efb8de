/*
 * Shows one discount card in full and lets the user stamp it or redeem it. The card and an
 * optional scanned code come from the fragment arguments. init sets up insets, texts, the image,
 * the expiry, the scan button and the observers, then requests a stamp if a code is present. The
 * outcome of that request arrives through the stamp LiveData of the activity-scoped view model,
 * and each outcome opens a dialog. Every stash emission hands the stash to extractStampsFromStash
 * and then redraws the progress and the scan button. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.obnovia.ui.lists.discountcards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import com.obnovia.R
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.databinding.DiscountCardDetailFragmentBinding
import com.obnovia.ui.base.fragment.FragmentBuilder.configure
import com.obnovia.ui.base.fragment.FragmentBuilder.tryUnpack
import com.obnovia.ui.base.fragment.FragmentBuilder.unpack
import com.obnovia.ui.lists.ListEntityDetailFragment
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.dpToPx
import com.obnovia.utils.extensions.openNfcReaderAfterCheck
import com.obnovia.utils.extensions.setAppearanceSystemBars
import obnovia.com.domain.entity.DiscountCard
import obnovia.com.domain.entity.Stamp
import obnovia.com.domain.entity.stash.Stash
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class DiscountCardDetailFragment : ListEntityDetailFragment() {

    /**
     * Non-null only while the fragment's view exists, from onCreateView until onDestroyView clears
     * it.
     */
    private var _binding: DiscountCardDetailFragmentBinding? = null

    /**
     * Throws a NullPointerException if read outside that window, so every caller must run while
     * the view is alive.
     */
    private val binding get() = _binding!!

    /**
     * Activity-scoped through Koin, so its stamp value is shared with other fragments of the same
     * activity and can outlive this view.
     */
    private val viewModel: DiscountCardsViewModel by activityViewModel()

    private val dataViewModel: DataViewModel by activityViewModel()

    /**
     * Read from the arguments under PARAM_DISCOUNT_CARD; every text, image and progress value on
     * the screen is derived from it.
     */
    private val discountCard: DiscountCard by unpack(PARAM_DISCOUNT_CARD)
    /**
     * Nullable; init requests a stamp and the ADDED branch logs only when a code is present.
     */
    private val scannedCode: String? by tryUnpack(PARAM_SCANNED_CODE)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = DiscountCardDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun sharedViews(): List<View> {
        // Lists the image, progress, text, circle and back views that this screen exposes to the
        // base class as its shared views.
        return listOf(
            binding.scrollView.discountCardDetailFragmentProductImage,
            binding.scrollView.discountCardDetailFragmentProgressBar,
            binding.scrollView.discountCardDetailFragmentProgressText,
            binding.scrollView.discountCardDetailFragmentProgressCircle,
            binding.scrollView.discountCardDetailFragmentBack
        )
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the fade-ins and progress animations replay each time the
        // screen comes back to the foreground.
        animateViews()
    }

    override fun animateViews() {
        // Skips the work when the fragment is detached, because the binding and requireContext
        // would fail.
        if (!isAdded) return
        fadeInViews()
        // The days-left bar is driven by the card itself, while the circular bar in animateCircle
        // is driven by the computed stamp progress.
        animateProgressBar(binding.scrollView.discountCardDetailFragmentDetailDaysLeftProgressBar, discountCard)
        animateCircle()
    }

    private fun fadeInViews() {
        startAlphaFadeIn(binding.closeButtonLayout.backButton)
        startAlphaFadeIn(binding.scrollView.discountCardDetailFragmentProgressText)
        startAlphaFadeIn(binding.scrollView.discountCardDetailFragmentDetailWrapper)
        startAlphaFadeIn(binding.discountCardDetailFragmentGradient)
        startAlphaFadeIn(binding.discountCardDetailFragmentScanButton)
    }

    private fun animateCircle() {
        if (!isAdded) return
        // Recomputed on every call, so a stamp added through the stash is reflected the next time
        // the circle animates.
        val stampProgressState = viewModel.calculateStampProgress(discountCard)
        animateProgressBar(binding.scrollView.discountCardDetailFragmentProgressBar, stampProgressState)
        configureProgressText()
    }

    private fun configureProgressText() {
        // For a full card, the circle fades in and the text shows the localized discount notice in
        // white. Otherwise the text shows orange progress, so 3 of 10 stamps reads "3/10".
        if (discountCard.isFull) {
            startAlphaFadeIn(binding.scrollView.discountCardDetailFragmentProgressCircle)
            binding.scrollView.discountCardDetailFragmentProgressText.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.obnovia_color_white)
            )
            binding.scrollView.discountCardDetailFragmentProgressText.text =
                discountCard.discountNotice.stringByLocale(localeUtils.getLocale())
        } else {
            binding.scrollView.discountCardDetailFragmentProgressText.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.obnovia_color_bonus_orange)
            )
            binding.scrollView.discountCardDetailFragmentProgressText.text = String.format(
                "%s/%s",
                discountCard.stampsCollected,
                discountCard.stampsRequired
            )
        }
    }

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun init() {
        // Light system-bar appearance, because this screen is fullscreen and draws behind the
        // bars.
        activity?.setAppearanceSystemBars(ThemeBrightness.LIGHT)
        initInsets()
        initViews()
        observeViewModel()
        // Without shared-element names, no transition is involved, so the views animate
        // immediately; onResume animates them again.
        if (transitionNames.isEmpty()) {
            animateViews()
        }

        // An empty code counts as no code, so no stamp request is made.
        scannedCode?.takeIf { it.isNotEmpty() }?.let {
            viewModel.addStamp(it, discountCard)
        }
    }

    private fun initInsets() {
        // Each of the three listeners returns CONSUMED, so the insets applied to that view are not
        // passed on to its children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeButtonLayout.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = insets.top
            view.layoutParams = layoutParams
            WindowInsetsCompat.CONSUMED
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = insets.top)
            // Turning off clipping lets the content scroll through the top padding area instead of
            // being cut off below the status bar.
            binding.scrollView.root.clipToPadding = false
            WindowInsetsCompat.CONSUMED
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.discountCardDetailFragmentScanButton) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // Keeps the button clear of the navigation bar with an extra 32dp. For example, a 48px
            // bar at density 2 gives 48 + 64 = 112px.
            layoutParams.bottomMargin = insets.bottom + requireContext().dpToPx(32f).toInt()
            view.layoutParams = layoutParams
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initTexts()
        initClickListeners()
        initProductImage(binding.scrollView.discountCardDetailFragmentProductImage, discountCard.localizedImage)
        setExpirationDay(binding.scrollView.discountCardDetailFragmentDetailDaysLeftText, discountCard)
        // Called here and again on every stash update, because the button's text and action depend
        // on whether the card is full.
        configureScanButton()
    }

    private fun initTexts() {
        binding.scrollView.discountCardDetailFragmentDetailTitle.text =
            discountCard.title.stringByLocale(localeUtils.getLocale())
        binding.scrollView.discountCardDetailFragmentDetailDisclaimer.text =
            discountCard.disclaimer.stringByLocale(localeUtils.getLocale())
        binding.scrollView.discountCardDetailFragmentDetailProductRange.text =
            discountCard.productRange.stringByLocale(localeUtils.getLocale())
    }

    private fun initClickListeners() {
        binding.closeButtonLayout.backButton.setOnClickListener {
            viewModel.navigateToDiscountCards()
        }
    }

    private fun configureScanButton() {
        // A full card offers the reward coupon, while any other card offers an NFC scan. Each call
        // replaces the previous click listener.
        if (discountCard.isFull) {
            binding.discountCardDetailFragmentScanButton.text =
                localeUtils.getString(R.string.discountcard_goto_coupon_button_text)
            binding.discountCardDetailFragmentScanButton.setOnClickListener {
                viewModel.navigateToCoupon(discountCard.rewardCouponId)
            }
        } else {
            binding.discountCardDetailFragmentScanButton.text =
                localeUtils.getString(R.string.discountcard_scan_button_text)
            binding.discountCardDetailFragmentScanButton.setOnClickListener {
                // The three lambdas open the reader, show the NFC-disabled dialog or show the
                // not-capable dialog, depending on the check made by openNfcReaderAfterCheck.
                requireContext().openNfcReaderAfterCheck(
                    { viewModel.openNfcReader(discountCard, false) },
                    { viewModel.showNfcDisabledDialog() },
                    { viewModel.showNfcNotCapableDialog() }
                )
            }
        }
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the callbacks stop when the view is destroyed and never
        // touch a cleared binding.
        viewModel.stamp
            .observe(viewLifecycleOwner, Observer { state -> handleStampState(state) })
        dataViewModel.stash
            .observe(viewLifecycleOwner, Observer { stash -> updateStamps(stash) })
    }

    private fun handleStampState(state: Stamp?) {
        // A null value is ignored; this method posts null itself after handling a result, and that
        // value comes back through the observer.
        if (state == null) return
        state.let {
            when (state.getState()) {
                Stamp.State.USER_NOT_FOUND -> {
                    createDialog(
                        textResId = R.string.stamp_user_not_found_alert_text,
                        positiveButtonResId = R.string.alert_dialog_positive_button
                    )
                }

                Stamp.State.UNKNOWN_ERROR -> {
                    createDialog(
                        textResId = R.string.stamp_unknown_error_alert_text,
                        positiveButtonResId = R.string.alert_dialog_positive_button
                    )
                }

                Stamp.State.DISCOUNT_CARD_NOT_FOUND -> {
                    createDialog(
                        textResId = R.string.stamp_discount_card_not_found_alert_text,
                        positiveButtonResId = R.string.alert_dialog_positive_button
                    )
                }

                Stamp.State.INVALID_CODE -> {
                    createDialog(
                        textResId = R.string.stamp_invalid_code_alert_text,
                        positiveButtonResId = R.string.alert_dialog_positive_button
                    )
                }

                Stamp.State.CARD_FILLED_TODAY_ALREADY -> {
                    createDialog(
                        textResId = R.string.stamp_card_filled_today_already_alert_text,
                        positiveButtonResId = R.string.alert_dialog_positive_button
                    )
                }

                Stamp.State.ADDED -> {
                    // The stamp-added events are logged only when the screen was opened with a
                    // scanned code.
                    scannedCode?.let { code ->
                        viewModel.logStampAdded(code, discountCard)
                        viewModel.logStampScannedWithNfcTag(state.getNfcCardNumber())
                    }
                    createDialog(
                        titleResId = R.string.stamp_added_alert_title,
                        textResId = R.string.stamp_added_alert_text,
                        positiveButtonResId = R.string.alert_dialog_positive_button
                    )
                }

                Stamp.State.FULL_CARD -> {
                    viewModel.logDiscountCardFilled(discountCard)
                    viewModel.logStampScannedWithNfcTag(state.getNfcCardNumber())
                    createDialog(
                        titleResId = R.string.stamp_full_card_alert_title,
                        textResId = R.string.stamp_full_card_alert_textandroid,
                        positiveButtonResId = R.string.alert_dialog_positive_button,
                        positiveButtonAction = { viewModel.navigateToCoupon(discountCard.rewardCoupon) }
                    )
                }

                Stamp.State.WAITING -> {
                    // WAITING keeps the stamp value in place. It only runs
                    // onlyExecuteIfInternetAvailable with the no-internet message, and it skips
                    // the reset below.
                    onlyExecuteIfInternetAvailable(R.string.error_no_internet_for_discount_card_content)
                }

                Stamp.State.INVALID_TIME -> {
                    // This result gets a log line and no dialog, but the reset below still
                    // applies.
                    Timber.i("Invalid time received: ${state.getState().name} will be ignored")
                }
            }
            // Clearing the value stops LiveData from redelivering the same result, and reopening
            // its dialog, when a new observer attaches.
            if (state.getState() != Stamp.State.WAITING) {
                viewModel.stamp.postValue(null)
                viewModel.finish()
            }
        }
    }

    private fun updateStamps(stash: Stash?) {
        if (stash == null) return
        // The stash is processed for this card before the circle and button are redrawn, so both
        // reflect the updated stamps.
        viewModel.extractStampsFromStash(stash, discountCard)
        animateCircle()
        configureScanButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }

    companion object {
        /**
         * Argument keys read by the unpack delegates; they must match the keys used when the
         * arguments are built.
         */
        private const val PARAM_DISCOUNT_CARD = "discountCard"
        private const val PARAM_SCANNED_CODE = "scannedCode"

        /**
         * Stores the card and the transition names under the "transitionNames" key;
         * transitionNames is null when the caller omits it.
         */
        fun newInstance(
            discountCard: DiscountCard,
            transitionNames: List<String>? = null
        ) = DiscountCardDetailFragment().configure(
            mapOf(
                PARAM_DISCOUNT_CARD to discountCard,
                "transitionNames" to transitionNames
            )
        )
    }

}
