/*
 * Creates discount card intro slides by handing a fresh fragment and its five settings to
 * FragmentBuilder.configure, tagged with the DISCOUNT_CARD intro type.
 */
package com.obnovia.ui.intro.discountcard

import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.intro.IntroSlideFragment

class DiscountCardIntroSlideFragment : IntroSlideFragment() {

    companion object {
        fun newInstance(
            imageResId: Int,
            titleResId: Int,
            contentResId: Int,
            isDoneButtonVisible: Boolean = false
        ): DiscountCardIntroSlideFragment {
            val discountCardIntroSlideFragment = FragmentBuilder.configure(DiscountCardIntroSlideFragment(), mapOf(
                Pair("imageResId", imageResId),
                Pair("titleResId", titleResId),
                Pair("contentResId", contentResId),
                Pair("isDoneButtonVisible", isDoneButtonVisible),
                Pair("introType", IntroSlideFragment.IntroType.DISCOUNT_CARD)
            ))

            return discountCardIntroSlideFragment
        }
    }

}
