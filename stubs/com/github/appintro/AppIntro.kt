// Stand-in for AppIntro (com.github.appintro.AppIntro), an intro-slides activity library that Maven
// Central does not serve. Written from the app's callers (ui/intro/IntroActivity.kt and
// ActivityIntroBinding): the subclass gives its layout through getLayoutId(); the slides added with
// addSlide are shown in the layout's AppIntroViewPager; the views named skip, next, done and back
// page through them and call onSkipPressed / onDonePressed with the current slide; the view named
// indicator_container gets one dot per slide.
package com.github.appintro

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.appintro.internal.AppIntroViewPager

abstract class AppIntro : AppCompatActivity() {

    private val slides = mutableListOf<Fragment>()
    private lateinit var pager: AppIntroViewPager
    private lateinit var adapter: SlideAdapter
    private var skipButton: View? = null
    private var indicator: LinearLayout? = null
    private var selectedIndicatorColor = 0xFFFFFFFF.toInt()
    private var unselectedIndicatorColor = 0x80FFFFFF.toInt()

    /** The layout to show; it must hold an AppIntroViewPager. */
    protected abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        val root: View = findViewById<ViewGroup>(android.R.id.content)!!

        pager = findPager(root)
            ?: throw IllegalStateException("The intro layout holds no AppIntroViewPager")
        adapter = SlideAdapter()
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateIndicator()
            }
        })

        skipButton = findByEntryName(root, "skip")?.apply {
            setOnClickListener { currentSlide()?.let { onSkipPressed(it) } }
        }
        findByEntryName(root, "next")?.setOnClickListener { goToNextSlide() }
        findByEntryName(root, "done")?.setOnClickListener { currentSlide()?.let { onDonePressed(it) } }
        findByEntryName(root, "back")?.setOnClickListener {
            if (pager.currentItem > 0) pager.currentItem = pager.currentItem - 1
        }
        (findByEntryName(root, "indicator_container") as? ViewGroup)?.let { container ->
            indicator = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
            container.addView(indicator)
        }
    }

    protected fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        adapter.notifyDataSetChanged()
        updateIndicator()
    }

    protected fun setIndicatorColor(selectedIndicatorColor: Int, unselectedIndicatorColor: Int) {
        this.selectedIndicatorColor = selectedIndicatorColor
        this.unselectedIndicatorColor = unselectedIndicatorColor
        updateIndicator()
    }

    protected fun setColorSkipButton(color: Int) {
        (skipButton as? TextView)?.setTextColor(color)
    }

    protected fun setCustomTransformer(transformer: ViewPager.PageTransformer?) {
        pager.setPageTransformer(false, transformer)
    }

    /** Called when the skip view is clicked; does nothing unless overridden. */
    protected open fun onSkipPressed(currentFragment: Fragment) {
    }

    /** Called when the done view is clicked, or next on the last slide; does nothing unless overridden. */
    protected open fun onDonePressed(currentFragment: Fragment) {
    }

    private fun goToNextSlide() {
        if (pager.currentItem < slides.lastIndex) {
            pager.currentItem = pager.currentItem + 1
        } else {
            currentSlide()?.let { onDonePressed(it) }
        }
    }

    private fun currentSlide(): Fragment? = slides.getOrNull(pager.currentItem)

    private fun updateIndicator() {
        val dots = indicator ?: return
        val size = (8 * resources.displayMetrics.density).toInt()
        dots.removeAllViews()
        slides.indices.forEach { index ->
            val dot = View(this)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (index == pager.currentItem) selectedIndicatorColor else unselectedIndicatorColor)
            }
            dots.addView(dot, LinearLayout.LayoutParams(size, size).apply {
                marginStart = size / 2
                marginEnd = size / 2
            })
        }
    }

    private fun findPager(view: View): AppIntroViewPager? {
        if (view is AppIntroViewPager) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findPager(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /** Finds a view by the name of its id, so the layout's own ids (R.id.skip, ...) are honoured. */
    private fun findByEntryName(view: View, name: String): View? {
        if (view === pager) return null
        if (view.id != View.NO_ID) {
            val entryName = try {
                view.resources.getResourceEntryName(view.id)
            } catch (e: android.content.res.Resources.NotFoundException) {
                null
            }
            if (entryName == name) return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findByEntryName(view.getChildAt(i), name)?.let { return it }
            }
        }
        return null
    }

    @Suppress("DEPRECATION")
    private inner class SlideAdapter :
        FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = slides[position]
        override fun getCount(): Int = slides.size
    }
}
