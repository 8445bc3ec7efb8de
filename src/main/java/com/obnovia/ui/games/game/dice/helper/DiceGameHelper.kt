/*
 * Shows two dice inside a container by loading a drawable for each face from the die color, then
 * placing both image views at random spots on a disk around the container's center, each with a
 * random rotation. A win on the game's latest attendance gives a double; any other case gives two
 * different faces. Positions come from the container's current width and height, so calls belong
 * after the container has been laid out. The nested State enum holds start and end frame pairs for
 * the phases of a shake.
 */
package com.obnovia.ui.games.game.dice.helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import obnovia.com.domain.entity.game.Game
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

class DiceGameHelper(
    private val diceContainer: RelativeLayout,
    private val firstDieView: ImageView,
    private val secondDieView: ImageView,
    private val dieColor: String
) : KoinComponent {

    /**
     * Resolved through Koin on first use; used only to look up and load the die drawables.
     */
    private val context: Context by inject()

    fun generateDice(game: Game) {
        val latestAttendance = game.latestAttendance
        if (latestAttendance != null && latestAttendance.didWin()) {
            // The upper bound of nextInt is exclusive, so this yields 1 to 6, and both dice show
            // the same number.
            val dieNumber = Random.nextInt(1, 7)
            displayDice(dieNumber, dieNumber)
        } else {
            generateRandomDice()
        }
    }

    fun generateRandomDice() {
        val firstDieNumber = Random.nextInt(1, 7)
        var secondDieNumber = Random.nextInt(1, 7)

        // Rerolls only the second die until it differs, so this path never produces a double.
        while (firstDieNumber == secondDieNumber) {
            secondDieNumber = Random.nextInt(1, 7)
        }
        displayDice(firstDieNumber, secondDieNumber)
    }

    private fun displayDice(firstDieEyeCount: Int, secondDieEyeCount: Int) {
        val firstDieDrawable = getDieDrawable(firstDieEyeCount)
        val secondDieDrawable = getDieDrawable(secondDieEyeCount)

        firstDieView.setImageDrawable(firstDieDrawable)
        secondDieView.setImageDrawable(secondDieDrawable)

        var firstDie = getRandomDiePosition(firstDieView)
        var secondDie = getRandomDiePosition(secondDieView)
        var tries = 0

        // Reposition until the dice no longer overlap; after 5 tries the first die is moved as well
        while (diceCenterDistance(firstDie, secondDie) < dieDiagonalLength(firstDie)) {
            if (tries < 5) {
                secondDie = getRandomDiePosition(firstDieView)
                tries++
            } else {
                firstDie = getRandomDiePosition(secondDieView)
                tries = 0
            }
        }

        positionDieOnField(firstDie, firstDieView)
        positionDieOnField(secondDie, secondDieView)
    }

    /**
     * Diagonal of the drawn die square, about 190.9 for a length of 135. Centers at least this far
     * apart keep two dice from overlapping at any rotation.
     */
    private fun dieDiagonalLength(firstDie: Die) =
        hypot(firstDie.actualDiceLength.toDouble(), firstDie.actualDiceLength.toDouble())

    private fun diceCenterDistance(firstDie: Die, secondDie: Die) =
        hypot(
            (firstDie.centerX - secondDie.centerX).toDouble(),
            (firstDie.centerY - secondDie.centerY).toDouble()
        )

    private fun getDieDrawable(eyeCount: Int): Drawable? {
        val dieImageIdentifier = String.format("dice_%s_%d", dieColor.lowercase(), eyeCount)
        val drawableId = context.resources.getIdentifier(dieImageIdentifier, "drawable", context.packageName)
        return ContextCompat.getDrawable(context, drawableId)
    }

    // Picks a random point inside a circle around the container's center
    private fun getRandomDiePosition(dieView: ImageView): Die {
        // Views are sized to half the shorter container side. With 800 by 600, the view is 300
        // square, the drawn die is 135, and maxRadius is about 300 - 95.5 - 50 = 154.5.
        val shortestSide = if (diceContainer.height < diceContainer.width) diceContainer.height else diceContainer.width
        val lengthOfSquare = shortestSide / 2
        dieView.layoutParams.width = lengthOfSquare
        dieView.layoutParams.height = lengthOfSquare

        val lengthOfSquareDouble = lengthOfSquare.toDouble()
        val containerWidth = diceContainer.width
        val containerHeight = diceContainer.height

        val actualDiceLength = lengthOfSquareDouble * 0.45
        val maxRadius = (lengthOfSquareDouble - (hypot(actualDiceLength / 2, actualDiceLength / 2)) - (shortestSide / 12))

        // Taking the square root of a uniform value spreads points evenly over the disk's area
        // instead of bunching them near the center.
        val radius = maxRadius * sqrt(Random.nextDouble(0.0, 1.0))
        val centerX = diceContainer.x + containerWidth / 2
        val centerY = diceContainer.y + containerHeight / 2
        val angle = Random.nextDouble(0.0, 1.0) * 2.0 * Math.PI

        return Die(
            (centerX + radius * cos(angle)).toInt(),
            (centerY + radius * sin(angle)).toInt(),
            lengthOfSquare
        )
    }

    private fun positionDieOnField(die: Die, dieView: View) {
        val layoutParams = dieView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = die.topLeftX
        layoutParams.topMargin = die.topLeftY
        // Negative right and bottom margins let the view extend past the container's right and
        // bottom edges instead of being narrowed.
        layoutParams.rightMargin = -250
        layoutParams.bottomMargin = -250
        dieView.layoutParams = layoutParams
        dieView.rotation = (0..360).random().toFloat()
    }

    /**
     * Neighbouring phases share their boundary frame; for example, 130 ends SHAKING and starts
     * AFTER_SHAKE.
     */
    enum class State(val startFrame: Int, val endFrame: Int) {
        ENTERING_CUP(0, 50),
        BEFORE_SHAKE(0, 0),
        SHAKING(50, 130),
        AFTER_SHAKE(130, 139),
        REVEALING(139, 220)
    }
}
