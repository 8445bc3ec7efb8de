/*
 * Binds one coupon to a cell of a coupon grid. It fills in the localized title and image, styles a
 * redeem button by whether the coupon is activated and reusable, shows a reward flag, and shows
 * either a days-left progress bar or an exact expiry time. `bind` calls the base class first and
 * then each setup step in turn. `animate` does nothing unless the base class holds an entity. Both
 * click targets end in `viewCoupon`, which selects the coupon on the view model and then asks it
 * to show that coupon.
 */
package com.obnovia.ui.lists.coupons.list

import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.obnovia.R
import com.obnovia.databinding.CouponGridItemBinding
import com.obnovia.ui.lists.coupons.CouponsViewModel
import com.obnovia.utils.extensions.setIconForCoupon
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import obnovia.com.domain.entity.Coupon

class GridCouponViewHolder(
        private val viewModel: CouponsViewModel,
        private val binding: CouponGridItemBinding) : CouponViewHolder(binding.root) {


    override fun bind(entity: Coupon) {
        super.bind(entity)

        initTexts(entity)
        initProductImage(entity)
        initClickListeners(entity)
        configureRedeemButton(entity)

        configureFlags(entity)
        configureActivationRelatedViews(entity)
    }

    private fun initTexts(coupon: Coupon) {
        binding.couponGridItemTitle.text = coupon.title.stringByLocale(localeUtils.getLocale())
    }

    private fun initProductImage(coupon: Coupon) {
        Glide.with(binding.root.context)
                .load(coupon.localizedImage.imageByLocale(localeUtils.getLocale()).url)
                .apply(generateRequestOptions())
                .into(binding.couponGridItemProductPicture)
    }

    private fun initClickListeners(coupon: Coupon) {
        binding.couponGridItemRedeemButton.setOnClickListener {
            // If this coupon is not reusable and does not have been activated
            // then we should first show the activation dialog.
            // Otherwise we can view it directly.
            if (!coupon.isActivated && !coupon.isReusable() && viewModel.doShowActivateCouponDialog()) {
                // The dialog gets `viewCoupon` as its callback, so on this path the coupon opens
                // only through the dialog; when `doShowActivateCouponDialog` returns false, the
                // coupon opens at once.
                viewModel.showActivateCouponDialog(coupon) { viewCoupon(coupon, true) }
            } else {
                viewCoupon(coupon, true)
            }
        }
        // Tapping the cell body never shows the activation dialog and always passes false for
        // `wasRedeemButtonClicked`, so the view model can tell this tap apart from a redeem-button
        // tap.
        binding.couponGridItemMainLayout.setOnClickListener { viewCoupon(coupon, false) }
    }

    private fun viewCoupon(coupon: Coupon, wasRedeemButtonClicked: Boolean) {
        // The coupon is selected before the view request, and the request carries the same views
        // that `getViewsForTransition` lists.
        viewModel.selectCoupon(coupon)
        viewModel.viewCoupon(coupon, wasRedeemButtonClicked, getViewsForTransition())
    }

    private fun configureRedeemButton(coupon: Coupon) {
        // A reused holder keeps the tint from its last bind, so the tint is cleared on every bind;
        // only the activated one-time branch sets a tint again.
        binding.couponGridItemRedeemButton.backgroundTintList = null
        when {
            // One-time coupon that has already been activated
            coupon.isActivated && !coupon.isReusable() -> {
                binding.couponGridItemRedeemButton.text = localeUtils.getText(R.string.coupon_screen_redeem_now_button_activated)
                binding.couponGridItemRedeemButton.setBackgroundResource(R.drawable.obnovia_flat_button_dark)
                binding.couponGridItemRedeemButton.backgroundTintList = ContextCompat.getColorStateList(binding.root.context, R.color.obnovia_color_dark_green)
            }
            // Reusable coupons, we always display this button text
            coupon.isReusable() -> {
                binding.couponGridItemRedeemButton.text = localeUtils.getText(R.string.coupon_screen_redeem_now_button)
                binding.couponGridItemRedeemButton.setBackgroundResource(R.drawable.obnovia_flat_button_light)
            }
            // It is not reusable and it was not activated yet
            else -> {
                binding.couponGridItemRedeemButton.text = localeUtils.getText(R.string.coupon_screen_redeem_now_one_time_button)
                binding.couponGridItemRedeemButton.setBackgroundResource(R.drawable.obnovia_flat_button_light)
            }
        }

        // The icon is set after the `when`, so it is applied in every branch.
        binding.couponGridItemRedeemButton.setIconForCoupon(coupon)
    }

    private fun configureFlags(coupon: Coupon) {
        if (coupon.isRewardCoupon()) {
            binding.couponGridItemRewardFlag.visibility = View.VISIBLE
            startAlphaFadeIn(binding.couponGridItemRewardFlag, 200)
        } else {
            // `INVISIBLE` rather than `GONE` keeps the flag's space in the layout, so cells with
            // and without the flag stay the same size.
            binding.couponGridItemRewardFlag.visibility = View.INVISIBLE
        }
    }

    /**
     * Configure if the coupon does have already been activated or not
     * @param coupon which can be one-time use or reusable
     */
    private fun configureActivationRelatedViews(coupon: Coupon) {
        // Activated one-time coupon: show the exact expiration time
        if (coupon.isActivated && !coupon.isReusable()) {

            // Each branch sets the visibility of every view it depends on, so a reused cell never
            // keeps views left over from a coupon in the other state.
            binding.couponGridItemDaysLeftProgressBar.visibility = View.INVISIBLE
            binding.couponGridItemDaysLeftText.visibility = View.INVISIBLE

            setExpirationTime(coupon)
        } else { // Otherwise show the days left until expiration
            binding.couponGridItemDaysLeftProgressBar.visibility = View.VISIBLE
            binding.couponGridItemDaysLeftText.visibility = View.VISIBLE
            // The time-left text is hidden here; in the other branch `setExpirationTime` makes it
            // visible again.
            binding.couponGridItemTimeLeftText.visibility = View.GONE

            setExpirationDay(coupon, binding.couponGridItemDaysLeftText)
        }
    }

    /**
     * The seconds value is multiplied by 1000 because `Date` takes milliseconds; for example, 90
     * seconds becomes 90000 ms. It is then formatted as day.month.year, hour:minute.
     */
    private fun setExpirationTime(coupon: Coupon) {
        // "dateExpiration" is stored in seconds
        val couponExpirationDate = SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale(localeUtils.getLocale())).format(Date(coupon.dateExpiration * 1000))
        binding.couponGridItemTimeLeftText.visibility = View.VISIBLE
        // The text has two lines: the not-reusable label, then the formatted expiry time.
        binding.couponGridItemTimeLeftText.text = String.format("%s\n%s", localeUtils.getString(R.string.coupon_screen_redeem_text_not_reusable), couponExpirationDate)
    }

    override fun animate() {
        // With no entity bound there is nothing to size the bar from, so the method returns.
        val coupon = entity ?: return

        // Keep the progress bar at least 5% filled
        val progressBarEndValue = Math.max(percentageDaysLeft(coupon).toFloat(), 5.0f).toInt()
        // The bar is reset to 100 so that it animates down from full to the end value; a coupon
        // with 2% of its days left ends at 5, and one with 40% left ends at 40.
        resetAnimation()
        startProgressBarAnimation(binding.couponGridItemDaysLeftProgressBar, progressBarEndValue)
    }

    private fun resetAnimation() = binding.couponGridItemDaysLeftProgressBar.setProgress(100)

    /**
     * This is the list of views handed to the view model when a coupon is opened from this cell.
     */
    override fun getViewsForTransition(): List<View> {
        return listOf(
                binding.couponGridItemMainLayout,
                binding.couponGridItemProductPicture,
                binding.couponGridItemTitle,
                binding.couponGridItemDaysLeftProgressBar,
                binding.couponGridItemDaysLeftText,
                binding.couponGridItemRedeemButton
        )
    }
}
