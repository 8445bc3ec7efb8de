/*
 * Shared base for detail screens that show an entity with a validity period; subclasses put their
 * view setup in init, which runs once the base onViewCreated has finished. Helpers turn a
 * ValidityEntity into an animated progress bar and a days-left label through the
 * ValidityCalculator methods. They also load a locale-specific product image with Glide, passing
 * this fragment as the request listener.
 */
package com.obnovia.ui.lists

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.obnovia.R
import com.obnovia.ui.base.fragment.TransitionFragment
import com.obnovia.utils.functionalinterfaces.ValidityCalculator
import obnovia.com.domain.entity.LocalizedImage
import obnovia.com.domain.entity.base.ValidityEntity
import kotlin.math.max

abstract class ListEntityDetailFragment : TransitionFragment(), ValidityCalculator {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subclass setup runs only after the base onViewCreated has completed, so views are
        // already created.
        init()
    }

    protected fun animateProgressBar(progressBar: ProgressBar?, entity: ValidityEntity) {
        progressBar?.let {
            // Floors the bar at 5 so a nearly expired entity stays visible: 2 becomes 5 and 40
            // stays 40, while toInt drops any fraction.
            val dayPercentage = max(percentageDaysLeft(entity).toFloat(), 5F).toInt()
            animateProgressBar(it, dayPercentage)
        }
    }

    protected fun animateProgressBar(progressBar: ProgressBar, toPercentage: Int) {
        // Animates the "progress" property from its current value to the target over 350 ms.
        val animation: ObjectAnimator = ObjectAnimator.ofInt(progressBar, "progress", toPercentage)
        animation.duration = 350
        animation.start()
    }

    protected fun setExpirationDay(textView: TextView, entity: ValidityEntity) {
        val totalDaysLeft = this.totalDaysLeft(entity)

        // Counts above 1 use the plural text with the number filled in; 1, 0 or negative counts
        // all show the single-day text.
        if (totalDaysLeft > 1) {
            textView.text = localeUtils.getString(R.string.coupon_screen_days_left_android, totalDaysLeft.toString())
        } else {
            textView.text = localeUtils.getString(R.string.coupon_screen_day_left)
        }
    }

    protected fun initProductImage(imageView: ImageView, localizedImage: LocalizedImage) {
        // Picks the image variant for the current locale before its url is loaded.
        val imageUrl = localizedImage.imageByLocale(localeUtils.getLocale())

        Glide.with(this)
            .load(imageUrl.url)
            .apply(generateRequestOptions())
            .listener(this)
            .into(imageView)
    }

    private fun generateRequestOptions(): RequestOptions {
        return RequestOptions().apply(
            RequestOptions()
                .fitCenter()
                .dontAnimate()
                .dontTransform()
                .override(Target.SIZE_ORIGINAL))
    }

    protected abstract fun init()

}
