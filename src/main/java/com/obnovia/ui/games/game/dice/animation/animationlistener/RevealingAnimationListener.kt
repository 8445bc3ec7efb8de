/*
 * Handles the reveal phase. When the reveal animation starts, it cancels pending timeouts, shows
 * the dice, stops shake detection and rolls new dice values. When it ends, it shows the title and
 * vibrates once, then after RESULTS_DISPLAY_AFTER_MS hides the dice and shows the result.
 */
package com.obnovia.ui.games.game.dice.animation.animationlistener

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.view.View
import com.obnovia.ui.games.game.Vibration
import com.obnovia.ui.games.game.dice.DiceGameFragment
import obnovia.com.domain.entity.game.Game

class RevealingAnimationListener(
    private val diceGameFragment: DiceGameFragment,
    private val game: Game,
    private val enforceMaxShakeHandler: Handler?,
    private val updateCouponsHeaderTopVisibility: (Int) -> Unit,
    private val updateDiceVisibility: (Int) -> Unit,
    private val updateTitleVisibility: (Int) -> Unit,
    private val unregisterShakeDetector: () -> Unit,
    private val generateRandomDice: () -> Unit,
    private val displayResult: () -> Unit,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // The null token removes every pending callback and message on this handler, so a queued
        // max-shake timeout cannot fire during the reveal; a null handler is skipped.
        enforceMaxShakeHandler?.removeCallbacksAndMessages(null)
        updateCouponsHeaderTopVisibility(View.INVISIBLE)
        updateDiceVisibility(View.VISIBLE)
        unregisterShakeDetector()
        generateRandomDice()
    }

    override fun onAnimationEnd(animation: Animator) {
        updateTitleVisibility(View.VISIBLE)
        Vibration().singleShot()

        // The delayed task runs on the main looper. The isAdded check drops it if the fragment was
        // detached during the delay, so no views are updated and no result is shown afterwards.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!diceGameFragment.isAdded) {
                return@postDelayed
            }
            updateDiceVisibility(View.GONE)
            displayResult()
        }, DiceGameFragment.RESULTS_DISPLAY_AFTER_MS)
    }

    override fun onAnimationCancel(animation: Animator) {
        // NOP
    }

    override fun onAnimationRepeat(animation: Animator) {
        // NOP
    }
}
