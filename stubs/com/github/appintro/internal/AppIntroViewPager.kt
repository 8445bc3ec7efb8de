// Stand-in for AppIntro's pager view (com.github.appintro.internal.AppIntroViewPager). AppIntro is
// not served by Maven Central. The app's intro layout (ActivityIntroBinding, id view_pager) holds
// this view, and the stand-in AppIntro shows its slides in it. It is a plain androidx ViewPager.
package com.github.appintro.internal

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class AppIntroViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs)
