/*
 * Analytics events for the wheel and dice games: a seen event and a played event for each, and
 * played events can add a has_won flag.
 */
package com.obnovia.utils.analytics.events.game

import com.obnovia.utils.analytics.events.ByUserEvent

/**
 * A daily game was played; [hasWon] tells how it ended.
 */
abstract class GamePlayed(key: String) : ByUserEvent(key) {
    /**
     * Cast back from addData's Event result so calls keep chaining.
     */
    fun hasWon(hasWon: Boolean) = addData(HAS_WON, hasWon) as GamePlayed

    private companion object {
        const val HAS_WON = "has_won"
    }
}

class WheelGamePlayed : GamePlayed("wheel_game_played")

class DiceGamePlayed : GamePlayed("dice_game_played")

class WheelGameSeen : ByUserEvent("wheel_game_seen")

class DiceGameSeen : ByUserEvent("dice_game_seen")
