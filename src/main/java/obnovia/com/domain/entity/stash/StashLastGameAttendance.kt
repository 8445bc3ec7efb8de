/*
 * Holds the player's last game attendance as read from JSON, with every field nullable. The
 * getters turn a missing value into a default: 0 for the timestamp, false for the win flag and
 * empty strings for both coupon ids. The game is passed through unchanged.
 */
package obnovia.com.domain.entity.stash

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import obnovia.com.domain.entity.game.Game

@JsonClass(generateAdapter = true)
data class StashLastGameAttendance(
    @Json(name = "attendance")
    internal val lastAttendanceEndOfDay: Long?,
    @Json(name = "win")
    internal val didWin: Boolean?,
    @Json(name = "coupon")
    internal val couponOriginalId: String?,
    @Json(name = "rewardCouponId")
    internal val rewardCouponId: String?,
    @Json(name = "game")
    internal val game: Game?
) {
    /**
     * A missing attendance reads as 0, so callers cannot tell it apart from an explicit 0.
     */
    fun getLastAttendanceEndOfDay(): Long {
        return lastAttendanceEndOfDay ?: 0
    }

    fun didWin(): Boolean {
        return didWin ?: false
    }

    fun getLastWinCouponOriginalId(): String {
        return couponOriginalId ?: ""
    }

    fun getLastWinCouponId(): String {
        return rewardCouponId ?: ""
    }

    fun getGame(): Game? {
        return game
    }
}
