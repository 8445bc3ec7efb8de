/*
 * Base view holder for list entities that gives subclasses helpers for showing the days left on a
 * validity entity, animating a progress bar and fading a view in. Subclasses must implement
 * animate, which ListEntityAdapter calls each time the holder's view is attached to the window.
 */
package com.obnovia.ui.lists.list

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import com.obnovia.R
import com.obnovia.ui.base.list.TransitionEntityViewHolder
import com.obnovia.utils.functionalinterfaces.ValidityCalculator
import obnovia.com.domain.entity.base.IdEntity
import obnovia.com.domain.entity.base.ValidityEntity
import org.koin.core.component.KoinComponent

abstract class ListEntityViewHolder<Entity : IdEntity>(view: View) : TransitionEntityViewHolder<Entity>(view),
    KoinComponent,
    ValidityCalculator {

    protected fun setExpirationDay(
        validityFieldEntity: ValidityEntity,
        daysLeftText: TextView
    ) {
        val daysLeft = totalDaysLeft(validityFieldEntity)
        // With 3 days left, the plural string is used with "3" filled in. A value of 1, 0 or a
        // negative number falls through to the single-day string.
        if (daysLeft > 1) {
            val totalDaysLeftString = localeUtils.getString(R.string.coupon_screen_days_left_android, daysLeft.toString())
            daysLeftText.text = totalDaysLeftString
        } else {
            val totalDaysLeftString = localeUtils.getString(R.string.coupon_screen_day_left)
            daysLeftText.text = totalDaysLeftString
        }
    }

    abstract fun animate()

    protected fun startProgressBarAnimation(progressBar: ProgressBar, toPercentage: Int) {
        // Only the end value is given, so the animation starts from the bar's current progress and
        // runs for 350 ms. The "progress" property is found by name on the ProgressBar.
        ObjectAnimator.ofInt(progressBar, "progress", toPercentage).run {
            duration = 350
            start()
        }
    }

    /**
     * Only the final alpha is set, so the view must start below full opacity for any fade to show.
     * The fade lasts 200 ms, speeds up as it goes, and starts after the delay, which is 0 by
     * default.
     */
    protected fun startAlphaFadeIn(view: View, delay: Long = 0) {
        view.animate()
            .alpha(1f)
            .setStartDelay(delay)
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator())
            .start()
    }
}
