/*
 * When the shaking animation starts, it cancels pending callbacks on the given handler and keeps
 * the screen on; the other callbacks do nothing.
 */
package com.obnovia.ui.games.game.dice.animation.animationlistener

import android.animation.Animator
import android.os.Handler

class ShakingAnimationListener(
    private val enforceMaxShakeHandler: Handler?,
    private val forceScreenOn: () -> Unit,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // The null argument clears all of the handler's callbacks and messages, not just one, and
        // the safe call skips this when no handler was given.
        enforceMaxShakeHandler?.removeCallbacksAndMessages(null)
        forceScreenOn()
    }

    override fun onAnimationEnd(animation: Animator) {
        // NOP
    }

    override fun onAnimationCancel(animation: Animator) {
        // NOP
    }

    override fun onAnimationRepeat(animation: Animator) {
        // NOP
    }
}
