// Stand-in for DragToClose's listener (com.davidmiguel.dragtoclose.DragListener), from a UI library
// that Maven Central does not serve. Written from MapFragment's use; the name onViewCosed is the
// one the app overrides.
package com.davidmiguel.dragtoclose

interface DragListener {
    fun onStartDraggingView()

    /** [dragOffset] is how far the container is dragged down, as a fraction of its height (0..1). */
    fun onDragging(dragOffset: Float)

    fun onViewCosed()
}
