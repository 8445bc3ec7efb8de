/*
 * Base screen for an AppIntro slideshow. Subclasses fill introSlides in defineSlides, and onCreate
 * adds those slides, applies system bar padding, styles the skip button and indicators, and then
 * starts observing the view model. Pressing skip logs the page reached and calls viewModel.onDone.
 * A Finish event from the view model reaches handleEvent, which calls the subclass's onDone.
 */
package com.obnovia.ui.intro

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.github.appintro.AppIntro
import com.obnovia.R
import com.obnovia.utils.LocaleUtils
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class IntroActivity : AppIntro() {
    protected val viewModel: IntroViewModel by viewModel()
    protected val localeUtils: LocaleUtils by inject()
    protected val introSlides = mutableListOf<IntroSlideFragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity__intro
    }

    /**
     * defineSlides must run before the forEach, because slides are added only from what
     * introSlides holds at that moment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAppearanceSystemBars(brightness = ThemeBrightness.LIGHT)
        defineSlides()
        introSlides.forEach {
            addSlide(it)
        }
        initInsets()
        initViews()

        findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 0
        observeViewModel()
    }

    private fun initInsets() {
        // set paddings on top and bottom only - left and right stay unchanged
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v: View, insets: WindowInsetsCompat ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Top and bottom padding follow the system bar insets, while the existing left and
            // right padding stay as they are.
            v.setPadding(v.paddingLeft, statusBars.top, v.paddingRight, statusBars.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun initViews() {
        findViewById<TextView>(R.id.skip).text = localeUtils.getString(R.string.intro_skip_button)
        // The first color is for the selected indicator and the second for the unselected ones.
        setIndicatorColor(loadColor(R.color.colorPrimary), loadColor(R.color.obnovia_color_grey))
        setColorSkipButton(loadColor(R.color.obnovia_content_text_color))
        // A transformer that does nothing replaces any page animation, so pages only move with the
        // ViewPager's own scrolling.
        setCustomTransformer(DefaultTransformer())
    }

    private fun loadColor(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(this, colorRes)
    }

    private fun observeViewModel() {
        viewModel.event.observe(this, Observer {
            it.let {
                handleEvent(it)
            }
        })
    }

    /**
     * Finish is the only event handled.
     */
    private fun handleEvent(event: IntroViewModel.Event) {
        when (event) {
            is IntroViewModel.Event.Finish -> {
                onDone()
            }
        }
    }

    override fun onSkipPressed(currentFragment: Fragment) {
        super.onSkipPressed(currentFragment)
        // indexOf is zero-based, so the first slide logs 1. A fragment not found in introSlides
        // logs 0.
        log(introSlides.indexOf(currentFragment) + 1)
        viewModel.onDone()
    }

    protected abstract fun defineSlides()
    protected abstract fun onDone()
    protected abstract fun log(pageNumber: Int)

    /**
     * transformPage leaves every page's view properties untouched for any position.
     */
    private class DefaultTransformer : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // do nothing
        }
    }
}
