/*
 * Derives the drawn die size and the view's top-left corner from a center and a view length; a
 * length of 200 at (300, 400) gives 90 and (200, 300).
 */
package com.obnovia.ui.games.game.dice.helper

class Die(
    val centerX: Int,
    val centerY: Int,
    imageViewLength: Int
) {

    val actualDiceLength = (imageViewLength * DIE_PERCENTAGE).toInt()
    val topLeftX = centerX - imageViewLength / 2
    val topLeftY = centerY - imageViewLength / 2

    companion object {
        private const val DIE_PERCENTAGE = 0.45
    }
}
