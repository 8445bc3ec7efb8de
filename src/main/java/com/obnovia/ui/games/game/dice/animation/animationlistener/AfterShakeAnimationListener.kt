/*
 * Starts a timeout when the after-shake animation begins: once MAX_SHAKE_DURATION_MS has passed,
 * the game is moved to REVEALING and the screen is allowed to turn off. The end, cancel and repeat
 * callbacks do nothing.
 */
package com.obnovia.ui.games.game.dice.animation.animationlistener

import android.animation.Animator
import android.os.Handler
import com.obnovia.ui.games.game.dice.DiceGameFragment
import com.obnovia.ui.games.game.dice.helper.DiceGameHelper

class AfterShakeAnimationListener(
    private val enforceMaxShakeHandler: Handler,
    private val updateState: (DiceGameHelper.State) -> Unit,
    private val allowScreenOff: () -> Unit,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // The callback stays pending on this handler until its callbacks are removed, so the
        // forced reveal happens only if nothing clears the handler within the maximum shake time.
        enforceMaxShakeHandler.postDelayed({
            updateState(DiceGameHelper.State.REVEALING)
        }, DiceGameFragment.MAX_SHAKE_DURATION_MS)
        allowScreenOff()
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
