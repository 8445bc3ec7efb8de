/*
 * Reacts only to the end of the spin animation: it fires one vibration, then calls the fragment's
 * displayResult; the start, cancel and repeat callbacks do nothing.
 */
package com.obnovia.ui.games.game.wheel.animation

import android.animation.Animator
import com.obnovia.ui.games.game.Vibration
import obnovia.com.domain.entity.game.Game
import org.koin.core.component.KoinComponent

class AnimationListener(
    private val game: Game,
    private val displayResult: () -> Unit
) : Animator.AnimatorListener, KoinComponent {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        Vibration().singleShot()
        displayResult.invoke()
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
 }
