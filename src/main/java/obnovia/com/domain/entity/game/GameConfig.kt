/*
 * Maps the server's currentGame string to a GameType: "wheelOfLuck" becomes WHEEL_OF_LUCK, other
 * values are uppercased, and null yields NONE.
 */
package obnovia.com.domain.entity.game

import com.squareup.moshi.Json

data class GameConfig(
    @Json(name = "currentGame") internal val currentGame: String?
) {
    enum class GameType {
        WHEEL_OF_LUCK,
        DICE,
        NONE
    }

    fun getCurrentGame(): GameType {
        val parsed = parseCurrentGame()
        // A string that matches no constant makes valueOf throw IllegalArgumentException.
        return GameType.valueOf(parsed ?: "NONE")
    }

    private fun parseCurrentGame(): String? {
        if (currentGame == null) return null
        return currentGame
            .replace("wheelOfLuck", "WHEEL_OF_LUCK")
            .uppercase()
    }
}
