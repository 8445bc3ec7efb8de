/*
 * Builds the three-slide discount card intro and reports back to the activity that launched it for
 * a result. The overrides fill the inherited introSlides list, forward a skipped page number to
 * the inherited viewModel, and on completion store the shown flag before closing with a result.
 */
package com.obnovia.ui.intro.discountcard

import android.app.Activity
import android.content.Intent
import com.obnovia.R
import com.obnovia.ui.intro.IntroActivity
import obnovia.com.data.preference.BooleanPreference

class DiscountCardIntroActivity : IntroActivity() {

    companion object {
        /**
         * Request code passed when launching, so the caller can match this intro's result in
         * onActivityResult.
         */
        const val DISCOUNT_CARD_INTRO_REQUEST_CODE = 837

        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, DiscountCardIntroActivity::class.java), DISCOUNT_CARD_INTRO_REQUEST_CODE)
        }
    }

    override fun defineSlides() {
        // Case-insensitive exact match: "FR" picks the gratuit image, while a value such as
        // "fr_CH" or "de" falls through to the gratis image.
        val imageStep3 = if(localeUtils.getLocale().equals("fr", true))
            R.drawable.final_step_3_gratuit_no_looping
        else
            R.drawable.final_step_3_gratis_no_looping

        introSlides.add(
            DiscountCardIntroSlideFragment.newInstance(
                R.drawable.final_step_1, R.string.intro_discount_card_1_title, R.string.intro_discount_card_1_content
            )
        )

        introSlides.add(
            DiscountCardIntroSlideFragment.newInstance(
                R.drawable.final_step_2, R.string.intro_discount_card_2_title, R.string.intro_discount_card_2_content
            )
        )

        // Only this last slide passes true, so the done button appears on the third page alone.
        introSlides.add(
            DiscountCardIntroSlideFragment.newInstance(
                imageStep3, R.string.intro_discount_card_3_title, R.string.intro_discount_card_3_content, true
            )
        )
    }

    override fun log(pageNumber: Int) {
        viewModel.logDiscountIntroSkipped(pageNumber)
    }

    override fun onDone() {
        viewModel.setIntroToHasBeenShown(BooleanPreference.HAS_DISCOUNT_CARD_INTRO_BEEN_SHOWN)

        // The result has to be set before finish for it to be delivered to the launching activity.
        setResult(DISCOUNT_CARD_INTRO_REQUEST_CODE)
        finish()
    }

}
