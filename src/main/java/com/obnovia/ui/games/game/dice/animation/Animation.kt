/*
 * Builds the asset path of the dice-shaker animation by joining the fixed diceGame folder with a
 * file name chosen from the locale that the Koin-injected LocaleUtils reports.
 */
package com.obnovia.ui.games.game.dice.animation

import com.obnovia.utils.LocaleUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class Animation : KoinComponent {

    companion object {
        private const val BASE_PATH = "diceGame"
    }

    private val localeUtils: LocaleUtils by inject()

    fun animationPath() = "$BASE_PATH/${generateFileName()}"

    /**
     * Only "fr" and "it" get their own files; every other locale value falls back to the German
     * file.
     */
    private fun generateFileName() =
        when (localeUtils.getLocale()) {
            "fr" -> "dice_shaker_fr.json"
            "it" -> "dice_shaker_it.json"
            else -> "dice_shaker_de.json"
        }
}
