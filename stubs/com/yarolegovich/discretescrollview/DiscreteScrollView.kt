// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), a carousel library that
// Maven Central does not serve. Written from CouponsFragment and CouponsFragmentBinding: a
// RecyclerView with a horizontal LinearLayoutManager and a PagerSnapHelper that keeps one item in
// the centre (the current item), an item transformer applied on every scroll, scroll-state
// listeners (start, progress towards the neighbour, end on the settled item), and
// scrollToPosition / smoothScrollToPosition that centre the item.
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import kotlin.math.abs

class DiscreteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    interface ScrollStateChangeListener<T : ViewHolder> {
        fun onScrollStart(currentItemHolder: T, adapterPosition: Int)

        fun onScrollEnd(currentItemHolder: T, adapterPosition: Int)

        /**
         * [scrollPosition] is how far the carousel moved from [currentPosition] towards
         * [newPosition], in item widths (-1..1, positive towards the next item).
         */
        fun onScroll(
            scrollPosition: Float,
            currentPosition: Int,
            newPosition: Int,
            currentHolder: T?,
            newCurrent: T?,
        )
    }

    private val snapHelper = PagerSnapHelper()
    private val scrollStateChangeListeners = mutableListOf<ScrollStateChangeListener<ViewHolder>>()
    private var itemTransformer: DiscreteScrollItemTransformer? = null
    private var scrolling = false
    private var pendingCenterPosition = NO_POSITION

    /** Adapter position of the item in the centre. */
    var currentItem = 0
        private set

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(this)
    }

    fun setItemTransformer(transformer: DiscreteScrollItemTransformer) {
        itemTransformer = transformer
        applyItemTransformer()
    }

    fun <T : ViewHolder> addScrollStateChangeListener(listener: ScrollStateChangeListener<T>) {
        @Suppress("UNCHECKED_CAST")
        scrollStateChangeListeners.add(listener as ScrollStateChangeListener<ViewHolder>)
    }

    override fun scrollToPosition(position: Int) {
        currentItem = position
        pendingCenterPosition = position
        super.scrollToPosition(position)
    }

    override fun smoothScrollToPosition(position: Int) {
        val manager = layoutManager ?: return
        val scroller = object : LinearSmoothScroller(context) {
            // Brings the target item's centre onto the carousel's centre.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
        scroller.targetPosition = position
        manager.startSmoothScroll(scroller)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // After scrollToPosition the item is laid out at the start; this moves it to the centre.
        if (pendingCenterPosition != NO_POSITION) {
            val manager = layoutManager ?: return
            val view = manager.findViewByPosition(pendingCenterPosition) ?: return
            pendingCenterPosition = NO_POSITION
            snapHelper.calculateDistanceToFinalSnap(manager, view)?.let { (dx, dy) ->
                if (dx != 0 || dy != 0) scrollBy(dx, dy)
            }
        }
        applyItemTransformer()
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        applyItemTransformer()
        if (scrollState != SCROLL_STATE_IDLE) notifyScroll()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != SCROLL_STATE_IDLE) {
            if (!scrolling) {
                scrolling = true
                val holder = findViewHolderForAdapterPosition(currentItem) ?: return
                scrollStateChangeListeners.forEach { it.onScrollStart(holder, currentItem) }
            }
            return
        }
        val manager = layoutManager ?: return
        val snapView = snapHelper.findSnapView(manager) ?: return
        // Not centred yet: the snap helper settles it and the next idle state ends the scroll.
        val distance = snapHelper.calculateDistanceToFinalSnap(manager, snapView)
        if (distance != null && (distance[0] != 0 || distance[1] != 0)) return
        val position = getChildAdapterPosition(snapView)
        if (position == NO_POSITION) return
        scrolling = false
        currentItem = position
        val holder = getChildViewHolder(snapView)
        scrollStateChangeListeners.forEach { it.onScrollEnd(holder, position) }
    }

    private fun notifyScroll() {
        if (scrollStateChangeListeners.isEmpty()) return
        val manager = layoutManager ?: return
        var current = manager.findViewByPosition(currentItem)
        var progress = current?.let { progressFrom(it) }
        // Past the neighbour (or the current item is off screen): the nearest item becomes current.
        if (current == null || progress == null || abs(progress) >= 1f) {
            current = nearestToCenter() ?: return
            val position = getChildAdapterPosition(current)
            if (position == NO_POSITION) return
            currentItem = position
            progress = progressFrom(current)
        }
        val newPosition = when {
            progress > 0f -> currentItem + 1
            progress < 0f -> currentItem - 1
            else -> currentItem
        }
        val currentHolder = getChildViewHolder(current)
        val newHolder = findViewHolderForAdapterPosition(newPosition)
        val clamped = progress.coerceIn(-1f, 1f)
        scrollStateChangeListeners.forEach {
            it.onScroll(clamped, currentItem, newPosition, currentHolder, newHolder)
        }
    }

    private fun applyItemTransformer() {
        val transformer = itemTransformer ?: return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            transformer.transformItem(child, (-progressFrom(child)).coerceIn(-1f, 1f))
        }
    }

    /** How far the carousel's centre lies past [child]'s centre, in item widths. */
    private fun progressFrom(child: View): Float {
        val width = child.width
        if (width == 0) return 0f
        return (center() - childCenter(child)) / width
    }

    private fun nearestToCenter(): View? {
        var nearest: View? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (nearest == null || abs(center() - childCenter(child)) < abs(center() - childCenter(nearest))) {
                nearest = child
            }
        }
        return nearest
    }

    private fun center(): Float = paddingLeft + (width - paddingLeft - paddingRight) / 2f

    private fun childCenter(child: View): Float = (child.left + child.right) / 2f
}
