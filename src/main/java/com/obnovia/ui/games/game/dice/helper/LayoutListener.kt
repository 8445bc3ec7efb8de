/*
 * Runs onMeasure once after the container's next global layout. measure() registers the listener,
 * and onGlobalLayout unregisters it before calling back, so later layouts do not repeat the call.
 */
package com.obnovia.ui.games.game.dice.helper

import android.widget.RelativeLayout
import android.view.ViewTreeObserver

class LayoutListener(
    private val diceContainer: RelativeLayout,
    private val onMeasure: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        diceContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        onMeasure()
    }

    fun measure() {
        diceContainer.viewTreeObserver.addOnGlobalLayoutListener(this)
    }
}
