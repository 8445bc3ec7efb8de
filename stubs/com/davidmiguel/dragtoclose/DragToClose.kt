// Stand-in for DragToClose (com.davidmiguel.dragtoclose.DragToClose), a drag-down-to-close panel
// library that Maven Central does not serve. Written from MapFragment and MapFragmentBinding: a
// FrameLayout whose first child is the draggable container. Dragging it down follows the finger;
// let go below half its height (or closeDraggableContainer) closes it and calls the listener's
// onViewCosed; openDraggableContainer puts it back. Hiding the panel is left to the listener.
package com.davidmiguel.dragtoclose

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

class DragToClose @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var dragListener: DragListener? = null
    private var opened = true
    private var dragging = false
    private var downY = 0f

    fun setDragListener(listener: DragListener) {
        dragListener = listener
    }

    fun openDraggableContainer() {
        opened = true
        dragging = false
        container()?.translationY = 0f
    }

    /** Closes an open container and tells the listener; does nothing when it is already closed. */
    fun closeDraggableContainer() {
        if (!opened) return
        opened = false
        dragging = false
        container()?.translationY = height.toFloat()
        dragListener?.onViewCosed()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (opened && !dragging && event.rawY - downY > touchSlop) startDragging()
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!opened) return false
        val container = container() ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.rawY
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && event.rawY - downY > touchSlop) startDragging()
                if (dragging) {
                    val offset = (event.rawY - downY).coerceIn(0f, height.toFloat())
                    container.translationY = offset
                    dragListener?.onDragging(if (height > 0) offset / height else 0f)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                if (event.actionMasked == MotionEvent.ACTION_UP && container.translationY > height / 2f) {
                    closeDraggableContainer()
                } else {
                    container.translationY = 0f
                    dragListener?.onDragging(0f)
                }
            }
        }
        return true
    }

    private fun startDragging() {
        dragging = true
        parent?.requestDisallowInterceptTouchEvent(true)
        dragListener?.onStartDraggingView()
    }

    private fun container(): View? = if (childCount > 0) getChildAt(0) else null
}
