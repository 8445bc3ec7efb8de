/*
 * Creates welcome intro slides the same way as DiscountCardIntroSlideFragment, with the same five
 * keys, so only the introType value, WELCOME here, differs between the two kinds.
 */
package com.obnovia.ui.intro.welcome

import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.intro.IntroSlideFragment

class WelcomeIntroSlideFragment : IntroSlideFragment() {

    companion object {
        fun newInstance(
            imageResId: Int,
            titleResId: Int,
            contentResId: Int,
            isDoneButtonVisible: Boolean = false
        ): WelcomeIntroSlideFragment = FragmentBuilder.configure(WelcomeIntroSlideFragment(), mapOf(
            Pair("imageResId", imageResId),
            Pair("titleResId", titleResId),
            Pair("contentResId", contentResId),
            Pair("isDoneButtonVisible", isDoneButtonVisible),
            Pair("introType", IntroSlideFragment.IntroType.WELCOME)
        ))
    }

}
