/*
 * Shows one coupon's details and runs its redeem flow inside the home activity. The coupon and a
 * redeem flag come from the fragment arguments built by newInstance. The init hook sets the bar
 * appearance, insets, texts, listeners and buttons. The shared coupon list is watched so the
 * screen leaves once the coupon is gone. Pressing redeem, or arriving with the flag set, runs a
 * time-integrity check, then an optional activation dialog, then opens the usage view with the
 * host's secure flag on. Back presses and view destruction hide the usage view and clear that flag
 * again.
 */
package com.obnovia.ui.lists.coupons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.obnovia.R
import com.obnovia.activities.home.HomeActivity
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.databinding.CouponDetailFragmentBinding
import com.obnovia.ui.base.fragment.FragmentBuilder.configure
import com.obnovia.ui.base.fragment.FragmentBuilder.unpack
import com.obnovia.ui.lists.ListEntityDetailFragment
import com.obnovia.utils.TimeIntegrityFailureReason
import com.obnovia.utils.checkTimeIntegrity
import com.obnovia.utils.extensions.dpToPx
import com.obnovia.utils.extensions.setAppearanceSystemBars
import com.obnovia.utils.extensions.setIconForCoupon
import com.obnovia.utils.extensions.ThemeBrightness
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import obnovia.com.domain.entity.Coupon

class CouponDetailFragment : ListEntityDetailFragment() {

    private var _binding: CouponDetailFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private val viewModel by activityViewModel<CouponsViewModel>()
    private val dataViewModel by activityViewModel<DataViewModel>()

    /**
     * Both values are read from the argument map that newInstance passes to configure, under the
     * keys declared in the companion object.
     */
    private val coupon by unpack<Coupon>(PARAM_COUPON)
    private val wasRedeemButtonClicked by unpack<Boolean>(PARAM_WAS_REDEEM_BUTTON_CLICKED)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CouponDetailFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // cannot touch a nulled binding.
        observeCouponsAndNavigateBackIfCouponExpired()
    }

    private fun observeCouponsAndNavigateBackIfCouponExpired() =
        dataViewModel.coupons.observe(viewLifecycleOwner) { coupons ->
            val didCouponExpire =
                coupons.none { existingCoupon -> existingCoupon.id == coupon.id }

            if (didCouponExpire) {
                viewModel.navigateToCoupons()
            }
        }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the fade-ins and the progress bar replay after returning to the
        // screen, not only on first display.
        animateStaticViews()
    }

    /**
     * The bar appearance and insets are set up first, then initViews fills the content.
     */
    override fun init() {
        activity?.let {
            it.setAppearanceSystemBars(ThemeBrightness.LIGHT)
        }

        initInsets()
        initViews()
    }

    /**
     * Every entry reads binding, so this must only be called while the view exists.
     */
    override fun sharedViews(): List<View> {
        return listOf(
            binding.couponDetailFragmentMainLayout,
            binding.couponDetailFragmentProductPicture,
            binding.couponDetailFragmentTitle,
            binding.couponDetailFragmentProductRange,
            binding.couponDetailFragmentDaysLeftProgressBar,
            binding.couponDetailFragmentDaysLeftText,
            binding.couponDetailFragmentRedeemButton,
            binding.couponDetailFragmentTimeLeftText
        )
    }

    override fun onBackPressed(): Boolean {
        navigateBack()
        // Returning true marks every back press as handled; navigateBack decides whether that
        // means closing the usage view or leaving the screen.
        return true
    }

    private fun initInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeButtonLayout.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.top
            }
            // Returning CONSUMED stops these insets from reaching the children of the view, so
            // each listener applies them exactly once.
            WindowInsetsCompat.CONSUMED
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.couponDetailFragmentRedeemButton) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Inset plus a fixed gap: with a bottom inset of 48 px and dpToPx(32f) giving 64,
                // the margin is 112 px.
                bottomMargin = insets.bottom + requireContext().dpToPx(32f).toInt()
            }
            WindowInsetsCompat.CONSUMED
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = insets.top)
            // Turning off clipToPadding lets content scroll into the top padding area instead of
            // being cut off at it.
            binding.scrollView.clipToPadding = false
            WindowInsetsCompat.CONSUMED
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.couponDetailFragmentCouponUsageView) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding on both edges keeps the usage view's content clear of the status and
            // navigation bars.
            view.updatePadding(top = insets.top, bottom = insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Also re-run by initUsageView after activation, so texts, buttons and timer views are rebuilt
     * from the coupon's current fields.
     */
    private fun initViews() {
        initTexts()
        initClickListeners()
        initProductImage(binding.couponDetailFragmentProductPicture, coupon.localizedImage)
        configureActivationRelatedViews(coupon)
        configureRedeemButton(coupon)
    }

    private fun initTexts() {
        // Each localized string is resolved with the locale currently returned by localeUtils.
        binding.couponDetailFragmentTitle.text = coupon.title.stringByLocale(localeUtils.getLocale())
        binding.couponDetailFragmentDisclaimer.text =
            coupon.disclaimer.stringByLocale(localeUtils.getLocale())
        binding.couponDetailFragmentLocations.text =
            coupon.getAvailableLocations().stringByLocale(localeUtils.getLocale())
        binding.couponDetailFragmentProductRange.text =
            coupon.productRange.stringByLocale(localeUtils.getLocale())
    }

    private fun initClickListeners() {
        binding.closeButtonLayout.backButton.setOnClickListener {
            navigateBack()
        }

        binding.couponDetailFragmentLocations.setOnClickListener {
            viewModel.navigateToMap(coupon)
        }

        binding.couponDetailFragmentRedeemButton.setOnClickListener {
            showCouponUseView()
        }
    }

    private fun navigateBack() {
        // The condition reduces to open and not wasRedeemButtonClicked. If the screen was entered
        // through the redeem button, back always returns to the coupon list, even with the usage
        // view open.
        if (binding.couponDetailFragmentCouponUsageView.isOpen()
            && !(binding.couponDetailFragmentCouponUsageView.isOpen() && wasRedeemButtonClicked)
        ) {
            binding.couponDetailFragmentCouponUsageView.hide()
            activity?.let { (it as HomeActivity).removeSecureFlag() }
        } else {
            viewModel.navigateToCoupons()
        }
    }

    private fun configureActivationRelatedViews(coupon: Coupon) {
        // Only an activated, non-reusable coupon shows an exact expiration time; every other
        // coupon shows the days-left bar and text.
        when {
            coupon.isActivated && !coupon.isReusable() -> {
                binding.couponDetailFragmentDaysLeftProgressBar.isVisible = false
                binding.couponDetailFragmentDaysLeftText.isVisible = false
                binding.couponDetailFragmentTimeLeftText.isVisible = true
                setExpirationTime(coupon)
            }

            else -> {
                binding.couponDetailFragmentDaysLeftProgressBar.isVisible = true
                binding.couponDetailFragmentDaysLeftText.isVisible = true
                binding.couponDetailFragmentTimeLeftText.isVisible = false
                setExpirationDay(binding.couponDetailFragmentDaysLeftText, coupon)
            }
        }
    }

    private fun setExpirationTime(coupon: Coupon) {
        // dateExpiration is multiplied by 1000 because Date expects milliseconds, so the field is
        // treated as seconds.
        val expirationTime = SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale(localeUtils.getLocale()))
            .format(Date(coupon.dateExpiration * 1000))
        // The not-reusable message goes on the first line and the formatted time on the second.
        binding.couponDetailFragmentTimeLeftText.text =
            String.format(
                "%s\n%s",
                localeUtils.getString(R.string.coupon_screen_redeem_text_not_reusable),
                expirationTime
            )
    }

    private fun configureRedeemButton(coupon: Coupon) {
        // Branch order matters: a reusable coupon never reaches the first branch, so it keeps the
        // default style whether or not it is activated.
        when {
            coupon.isActivated && !coupon.isReusable() -> {
                binding.couponDetailFragmentRedeemButton.text = localeUtils.getText(
                    R.string.coupon_screen_redeem_now_button_activated
                )
                binding.couponDetailFragmentRedeemButton.setBackgroundResource(R.drawable.obnovia_flat_button_dark)
                binding.couponDetailFragmentRedeemButton.backgroundTintList =
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.obnovia_color_dark_green
                    )
            }
            coupon.isReusable() -> {
                binding.couponDetailFragmentRedeemButton.text = localeUtils.getText(
                    R.string.coupon_screen_redeem_now_button
                )
            }
            else -> {
                binding.couponDetailFragmentRedeemButton.text = localeUtils.getText(
                    R.string.coupon_screen_redeem_now_one_time_button
                )
            }
        }

        // Runs after whichever branch was taken, so the icon is set for every coupon state.
        binding.couponDetailFragmentRedeemButton.setIconForCoupon(
            coupon
        )
    }

    override fun animateViews() {
        animateStaticViews()

        // When the fragment was opened through the redeem button, the redeem flow starts by itself
        // once the view animations begin.
        if (wasRedeemButtonClicked) {
            showCouponUseView()
        }
    }

    private fun animateStaticViews() {
        fadeInViews()
        animateProgressBar(binding.couponDetailFragmentDaysLeftProgressBar, coupon)
    }

    private fun fadeInViews() {
        startAlphaFadeIn(binding.closeButtonLayout.backButton)
        startAlphaFadeIn(binding.couponDetailFragmentDisclaimer)
        startAlphaFadeIn(binding.couponDetailFragmentLocations)
        startAlphaFadeIn(binding.couponDetailFragmentRedeemButtonGradient)
    }

    private fun showCouponUseView() {
        // Both callbacks check isAdded first because the check may complete after the fragment has
        // been detached, when calls needing a context would fail.
        checkTimeIntegrity(
            onSuccess = {
                if (!isAdded)
                    return@checkTimeIntegrity

                if (!coupon.isActivated && !coupon.isReusable() && viewModel.doShowActivateCouponDialog()) {
                    // Only a not-yet-activated, non-reusable coupon can get the dialog, and only
                    // when the view model allows it; initUsageView is passed in so the usage view
                    // opens only after the dialog.
                    viewModel.showActivateCouponDialog(coupon, this::initUsageView)
                } else {
                    // In every other case the coupon is passed to activateCoupon directly,
                    // including reusable or already activated ones, and the usage view opens right
                    // away.
                    viewModel.activateCoupon(coupon)
                    initUsageView()
                }
            },
            onFailure = { reason ->
                if (!isAdded)
                    return@checkTimeIntegrity
                when (reason) {
                    // Each failure reason maps to its own dialog: Failed shows the time-integrity
                    // dialog, Unknown the general redeem error.
                    TimeIntegrityFailureReason.Failed ->
                        viewModel.showTimeIntegrityFailedDialog()

                    TimeIntegrityFailureReason.Unknown ->
                        viewModel.showCouponRedeemCommonErrorDialog()
                }
            }
        )
    }

    private fun initUsageView() {
        // The usage view is shown before initViews runs again, so the refreshed button and timer
        // views sit behind an already visible overlay.
        displayUsageView()
        initViews()
    }

    private fun displayUsageView() {
        // Needs the host to be a HomeActivity, because the cast throws otherwise; the flag is
        // cleared again in navigateBack and onDestroyView.
        activity?.let { (it as HomeActivity).setSecureFlag() }
        binding.couponDetailFragmentCouponUsageView.isVisible = true
        binding.couponDetailFragmentCouponUsageView.show()
        binding.couponDetailFragmentCouponUsageView.setCouponItemAndUser(
            coupon, dataViewModel.user
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference releases the view hierarchy; binding must not be used after this
        // point.
        _binding = null

        // Clears the secure flag so it does not stay on the activity after this screen's view is
        // gone.
        activity?.let { (it as HomeActivity).removeSecureFlag() }
    }

    companion object {
        private const val PARAM_WAS_REDEEM_BUTTON_CLICKED = "wasRedeemButtonClicked"
        private const val PARAM_COUPON = "coupon"

        /**
         * The coupon and the redeem flag use the companion constants that the unpack delegates
         * read; transitionNames goes under a literal key.
         */
        fun newInstance(
            coupon: Coupon,
            wasRedeemButtonClicked: Boolean,
            transitionNames: List<String>
        ): CouponDetailFragment = configure(
            CouponDetailFragment(),
            mapOf(
                PARAM_COUPON to coupon,
                PARAM_WAS_REDEEM_BUTTON_CLICKED to wasRedeemButtonClicked,
                "transitionNames" to transitionNames
            )
        )
    }
}
