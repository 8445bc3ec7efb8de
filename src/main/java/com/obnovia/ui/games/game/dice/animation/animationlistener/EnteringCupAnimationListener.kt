/*
 * Reacts only to the end of the cup-entering animation, moving the game into the phase that waits
 * for a shake; the other callbacks do nothing.
 */
package com.obnovia.ui.games.game.dice.animation.animationlistener

import android.animation.Animator
import android.view.View
import com.obnovia.ui.games.game.dice.helper.DiceGameHelper

class EnteringCupAnimationListener(
    private val updateDiceVisibility: (Int) -> Unit,
    private val updateState: (DiceGameHelper.State) -> Unit,
    private val registerShakeDetector: () -> Unit,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // NOP
    }

    /**
     * The dice are hidden and the state is set to BEFORE_SHAKE before the shake detector is
     * registered, so a detected shake always finds the game already in that state.
     */
    override fun onAnimationEnd(animation: Animator) {
        updateDiceVisibility(View.GONE)
        updateState(DiceGameHelper.State.BEFORE_SHAKE)
        registerShakeDetector()
    }

    override fun onAnimationCancel(animation: Animator) {
        // NOP
    }

    override fun onAnimationRepeat(animation: Animator) {
        // NOP
    }
}
