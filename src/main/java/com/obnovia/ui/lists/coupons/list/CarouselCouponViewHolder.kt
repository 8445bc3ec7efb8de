/*
 * Binds one coupon into the carousel list item. It fills the title and product range, loads the
 * image through Glide, and styles the redeem button and reward flag. It then shows either a
 * days-left progress bar or a fixed expiry date. Each bind runs these steps in a fixed order and
 * then registers a screen-size callback, which hides secondary views unless the height is LARGE.
 * Taps on the main layout open the coupon directly, while taps on the redeem button may first pass
 * through an activation dialog owned by the view model.
 */
package com.obnovia.ui.lists.coupons.list

import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.obnovia.R
import com.obnovia.databinding.CouponCarouselItemBinding
import com.obnovia.ui.lists.coupons.CouponsViewModel
import com.obnovia.utils.extensions.setIconForCoupon
import com.obnovia.utils.functionalinterfaces.ScreenSizeDependent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import obnovia.com.domain.entity.Coupon

class CarouselCouponViewHolder(
    private val viewModel: CouponsViewModel,
    private val binding: CouponCarouselItemBinding
) :
    CouponViewHolder(binding.root) {

    init {
        // Set once when the holder is created, not on every bind, so the item's content is clipped
        // to its outline for all coupons it later shows.
        itemView.rootView.clipToOutline = true
    }

    override fun bind(entity: Coupon) {
        super.bind(entity)
        initTexts(entity)
        initProductImage(entity)
        initClickListeners(entity)
        configureRedeemButton(entity)
        configureFlags(entity)
        configureActivationRelatedViews(entity)
        // Registered last so that, for a LARGE height, the callback's re-run of
        // configureActivationRelatedViews works on views that have already been configured for
        // this coupon.
        registerLayoutListener()
    }

    private fun initTexts(coupon: Coupon) {
        binding.couponCarouselItemTitle.text = coupon.title.stringByLocale(localeUtils.getLocale())
        binding.couponCarouselItemProductRange.text =
            coupon.productRange.stringByLocale(localeUtils.getLocale())
    }

    private fun initProductImage(coupon: Coupon) {
        Glide.with(binding.root.context)
            .load(coupon.localizedImage.imageByLocale(localeUtils.getLocale()).url)
            .apply(generateRequestOptions())
            .into(binding.couponCarouselItemProductPicture)
    }

    private fun initClickListeners(coupon: Coupon) {
        binding.couponCarouselItemRedeemButton.setOnClickListener {
            showActivateCouponDialog(coupon)
        }
        binding.couponCarouselItemMainLayout.setOnClickListener {
            viewCoupon(coupon, false)
        }
    }

    private fun showActivateCouponDialog(coupon: Coupon) {
        // The dialog is only offered for a coupon that is neither activated nor reusable, and only
        // when the view model allows it; its callback opens the coupon as a redeem click, and
        // every other case opens it straight away.
        if (!coupon.isActivated && !coupon.isReusable() && viewModel.doShowActivateCouponDialog()) {
            viewModel.showActivateCouponDialog(coupon) {
                viewCoupon(coupon, true)
            }
        } else {
            viewCoupon(coupon, true)
        }
    }

    private fun viewCoupon(coupon: Coupon, wasRedeemButtonClicked: Boolean) {
        viewModel.viewCoupon(coupon, wasRedeemButtonClicked, getViewsForTransition())
    }

    private fun registerLayoutListener() {
        detectScreenSize(binding.couponCarouselItemMainLayout, ::adjustViewsToSize)
    }

    /**
     * Each callback sets the range, the progress bar and the days-left text together: all VISIBLE
     * for LARGE, all GONE otherwise.
     */
    private fun adjustViewsToSize(screenHeight: ScreenSizeDependent.ScreenHeight) {
        val visibility = if (screenHeight == ScreenSizeDependent.ScreenHeight.LARGE) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.couponCarouselItemProductRange.visibility = visibility
        binding.couponCarouselItemDaysLeftProgressBar.visibility = visibility
        binding.couponCarouselItemDaysLeftText.visibility = visibility

        // The lines above make the bar and days text visible even for an activated, non-reusable
        // coupon, so the activation logic is run again to hide them and show the expiry time
        // instead.
        if (screenHeight == ScreenSizeDependent.ScreenHeight.LARGE) {
            entity?.let { configureActivationRelatedViews(it) }
        }
    }

    private fun configureRedeemButton(coupon: Coupon) {
        // Cleared on every bind because a recycled holder may still carry the dark green tint from
        // an activated coupon, which would otherwise colour the light button.
        binding.couponCarouselItemRedeemButton.backgroundTintList = null
        when {
            // Branch order matters: a reusable coupon gets the light button whether or not it is
            // activated, and only a non-reusable, non-activated coupon reaches the one-time label.
            coupon.isActivated && !coupon.isReusable() -> {
                binding.couponCarouselItemRedeemButton.text =
                    localeUtils.getText(R.string.coupon_screen_redeem_now_button_activated)
                binding.couponCarouselItemRedeemButton
                    .setBackgroundResource(R.drawable.obnovia_flat_button_dark)
                binding.couponCarouselItemRedeemButton.backgroundTintList =
                    ContextCompat.getColorStateList(
                        binding.root.context,
                        R.color.obnovia_color_dark_green
                    )
            }

            coupon.isReusable() -> {
                binding.couponCarouselItemRedeemButton.text =
                    localeUtils.getText(R.string.coupon_screen_redeem_now_button)
                binding.couponCarouselItemRedeemButton
                    .setBackgroundResource(R.drawable.obnovia_flat_button_light)
            }

            else -> {
                binding.couponCarouselItemRedeemButton.text =
                    localeUtils.getText(R.string.coupon_screen_redeem_now_one_time_button)
                binding.couponCarouselItemRedeemButton
                    .setBackgroundResource(R.drawable.obnovia_flat_button_light)
            }
        }
        // A label of two or more words may wrap onto 2 lines, while a single word is kept on 1
        // line.
        binding.couponCarouselItemRedeemButton.maxLines =
            if (containsMoreThanOneWord(binding.couponCarouselItemRedeemButton.text.toString())) 2 else 1
        binding.couponCarouselItemRedeemButton.setIconForCoupon(coupon)
    }

    private fun containsMoreThanOneWord(input: String): Boolean {
        // Trimming and dropping empty pieces makes a blank label count 0 words and "  a   b "
        // count 2.
        return input.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.size > 1
    }

    private fun configureFlags(coupon: Coupon) {
        if (coupon.isRewardCoupon()) {
            binding.couponCarouselItemRewardFlag.visibility = View.VISIBLE
            startAlphaFadeIn(binding.couponCarouselItemRewardFlag, 200L)
        } else {
            binding.couponCarouselItemRewardFlag.visibility = View.GONE
        }
    }

    // A coupon counts as new during the first two days (in seconds) of its validity
    private fun isCouponNew(coupon: Coupon): Boolean {
        // Both sides are in seconds. For example, a start 100000 seconds ago gives 100000 <
        // 172800, so the coupon is new; a start in the future gives a negative difference and also
        // counts as new.
        return (System.currentTimeMillis() / 1000) - coupon.dateValidityStart < 172800
    }

    private fun getNewFlagImageResource(): Int {
        return when (localeUtils.getLocale()) {
            "it" -> R.drawable.nuovo_green
            "fr" -> R.drawable.nouveau_green
            else -> R.drawable.neu_green
        }
    }

    /**
     * The two states are exclusive: an activated, non-reusable coupon shows only the fixed expiry
     * time, and every other coupon shows only the days-left bar and text.
     */
    private fun configureActivationRelatedViews(coupon: Coupon) {
        if (coupon.isActivated && !coupon.isReusable()) {
            binding.couponCarouselItemDaysLeftProgressBar.visibility = View.GONE
            binding.couponCarouselItemDaysLeftText.visibility = View.GONE
            setExpirationTime(coupon)
        } else {
            binding.couponCarouselItemDaysLeftProgressBar.visibility = View.VISIBLE
            binding.couponCarouselItemDaysLeftText.visibility = View.VISIBLE
            binding.couponCarouselItemTimeLeftText.visibility = View.GONE
            setExpirationDay(
                coupon,
                binding.couponCarouselItemDaysLeftText
            )
        }
    }

    private fun setExpirationTime(coupon: Coupon) {
        val dateFormat =
            SimpleDateFormat(DATE_FORMATTER, Locale(localeUtils.getLocale()))
        // dateExpiration is treated as seconds and multiplied by 1000 to get the milliseconds that
        // Date expects.
        val date = dateFormat.format(Date(coupon.dateExpiration * 1000))
        binding.couponCarouselItemTimeLeftText.visibility = View.VISIBLE
        // Produces two lines, the localized label and then the date in the DATE_FORMATTER pattern,
        // for example "15.03.2024, 18:30".
        binding.couponCarouselItemTimeLeftText.text = String.format(
            "%s\n%s",
            localeUtils.getString(R.string.coupon_screen_redeem_text_not_reusable),
            date
        )
    }

    override fun animate() {
        entity?.let {
            // The percentage is floored at 5 so the bar never animates to an almost empty state;
            // for example, 2 becomes 5 and 37 stays 37.
            val percentageDayLeft = percentageDaysLeft(it).toFloat().coerceAtLeast(5F).toInt()
            resetAnimation()
            startProgressBarAnimation(
                binding.couponCarouselItemDaysLeftProgressBar, percentageDayLeft
            )
        }
    }

    private fun resetAnimation() {
        // The bar is set back to full before each animation.
        binding.couponCarouselItemDaysLeftProgressBar.progress = 100
    }

    /**
     * These are the views passed to the view model, through viewCoupon, when a coupon is opened
     * from this item.
     */
    override fun getViewsForTransition(): List<View> {
        return listOf(
            binding.couponCarouselItemMainLayout,
            binding.couponCarouselItemProductPicture,
            binding.couponCarouselItemTitle,
            binding.couponCarouselItemProductRange,
            binding.couponCarouselItemDaysLeftProgressBar,
            binding.couponCarouselItemDaysLeftText,
            binding.couponCarouselItemRedeemButton,
            binding.couponCarouselItemTimeLeftText
        )
    }
}
