/*
 * Chooses which Lottie asset the wheel plays. The game's latest attendance maps to a replay, win
 * or lose folder under wheelGame, and one file from that folder's asset listing is picked at
 * random. The Context used to list the assets is injected through Koin.
 */
package com.obnovia.ui.games.game.wheel.animation

import android.content.Context
import obnovia.com.domain.entity.game.Game
import obnovia.com.domain.entity.game.WheelGame
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

class Animation(private val game: Game) : KoinComponent {

    private val context by inject<Context>()

    // Picks a random animation file from the asset folder matching the game result
    fun animationPath(): String {
        val path = String.format("%s/%s", BASE_PATH, generateFileName().toLowerCase())
        val randomFile = context.assets.list(path)?.random()
        return String.format("%s/%s", path, randomFile)
    }

    private enum class Result {
        WIN, LOSE, REPLAY;

        fun toLowerCase(): String = name.lowercase(Locale.ROOT)
    }

    private fun generateFileName(): Result = when {
        // REPLAY is tested first, so a winning WheelGame attendance that may still replay gets the
        // replay folder; a null attendance falls through to LOSE.
        game.latestAttendance?.mayReplay() == true && game is WheelGame -> Result.REPLAY
        game.latestAttendance?.didWin() == true -> Result.WIN
        else -> Result.LOSE
    }

    companion object {
        private const val BASE_PATH = "wheelGame"
    }
}
