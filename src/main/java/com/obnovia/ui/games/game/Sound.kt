/*
 * Plays a single sound for the outcome stored in the game's latest attendance, using a MediaPlayer
 * built from the Koin-injected Context. A wheel game whose attendance allows a replay gets the
 * second-chance sound; otherwise the sound is win or lose.
 */
package com.obnovia.ui.games.game

import android.content.Context
import android.media.MediaPlayer
import com.obnovia.R
import obnovia.com.domain.entity.game.Game
import obnovia.com.domain.entity.game.WheelGame
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class Sound(private val game: Game) : KoinComponent {

    private val context: Context by inject()

    fun play() {
        context?.let {
            MediaPlayer.create(it, generateSound()).apply {
                // Each call creates a new player, so it frees itself once playback ends.
                setOnCompletionListener { player -> player.release() }
            }.start()
        }
    }

    /**
     * The replay check comes first, so a replayable wheel result never gets the win or lose sound;
     * a null attendance falls through to the lose sound.
     */
    private fun generateSound(): Int = if (
        game.latestAttendance?.mayReplay() == true &&
        game is WheelGame
    ) {
        R.raw.sound_second_chance
    } else {
        if (game.latestAttendance?.didWin() == true) R.raw.sound_win else R.raw.sound_lose
    }
}
