/*
 * Drives the games screen: it starts a game session through the Firebase repository, logs
 * analytics when a game is viewed or played, and turns user actions into Event values for the view
 * to handle. initGame calls load and then builds the attendance request from userId, and the
 * repository delivers its answer into the returned LiveData. The navigate methods log a view
 * first. They then either jump straight to the result screen for an already-used game or emit an
 * event that opens the game itself.
 */
package com.obnovia.ui.games.game

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obnovia.ui.lists.ProductRangeEntityViewModel
import com.obnovia.utils.LocaleUtils
import com.obnovia.utils.analytics.events.game.DiceGamePlayed
import com.obnovia.utils.analytics.events.game.DiceGameSeen
import com.obnovia.utils.analytics.events.game.WheelGamePlayed
import com.obnovia.utils.analytics.events.game.WheelGameSeen
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.data.preference.AppPreferences
import obnovia.com.domain.entity.game.DiceGame
import obnovia.com.domain.entity.game.Game
import obnovia.com.domain.entity.game.GameAttendance
import obnovia.com.domain.entity.game.WheelGame

class GameViewModel(
    private val firebaseRepository: FirebaseRepository,
    appPreferences: AppPreferences,
    localeUtils: LocaleUtils
) : ProductRangeEntityViewModel<GameViewModel.Event>(appPreferences, localeUtils) {

    /**
     * Each call returns a new LiveData that stays empty until the repository posts into it, so
     * callers must observe it rather than read its value at once.
     */
    fun initGame(): LiveData<GameAttendance> {
        load()
        val gameAttendance = MutableLiveData<GameAttendance>()
        val gameAttendanceRequest = GameAttendance(userId = userId)
        firebaseRepository.initGame(gameAttendanceRequest, gameAttendance)
        return gameAttendance
    }

    fun attendGame(game: Game) {
        // A game without a latest attendance is neither logged nor sent to the repository.
        val gameAttendance = game.latestAttendance ?: return
        // The play is logged before the repository call, using the attendance state as it is at
        // this moment.
        logGamePlayed(game, gameAttendance)
        firebaseRepository.attendGame(gameAttendance)
    }

    private fun logGamePlayed(
        game: Game,
        gameAttendance: GameAttendance
    ) {
        // A game that is neither a WheelGame nor a DiceGame is still attended, but no analytics
        // event is sent for it.
        if (game is WheelGame) {
            logWheelGamePlayed(gameAttendance)
        } else if (game is DiceGame) {
            logDiceGamePlayed(gameAttendance)
        }
    }

    private fun logWheelGamePlayed(gameAttendance: GameAttendance) {
        // Only State.WON counts as a win; every other state is logged as hasWon false.
        val hasWon = gameAttendance.state == GameAttendance.State.WON
        WheelGamePlayed()
            .hasWon(hasWon)
            .byUser(hashedUserId)
            .log()
    }

    private fun logDiceGamePlayed(gameAttendance: GameAttendance) {
        val hasWon = gameAttendance.state == GameAttendance.State.WON
        DiceGamePlayed()
            .hasWon(hasWon)
            .byUser(hashedUserId)
            .log()
    }

    private fun logWheelGameViewed() {
        WheelGameSeen()
            .byUser(hashedUserId)
            .log()
    }

    private fun logDiceGameViewed() {
        DiceGameSeen()
            .byUser(hashedUserId)
            .log()
    }

    fun navigateToWheelGame(wheelGame: WheelGame, isReplaying: Boolean) {
        logWheelGameViewed()
        // For a used game the view is still logged, but the wheel is skipped and the result screen
        // is chosen from the stored attendance.
        if (wheelGame.alreadyUsed) {
            navigateToResult(wheelGame)
        } else {
            event {
                Event.NavigateToWheelGame(wheelGame, isReplaying)
            }
        }
    }

    fun navigateToDiceGame(diceGame: DiceGame) {
        logDiceGameViewed()
        if (diceGame.alreadyUsed) {
            navigateToResult(diceGame)
        } else {
            event {
                Event.NavigateToDiceGame(diceGame)
            }
        }
    }

    // A lost game, or a wheel game that may still be replayed, leads to the lose screen;
    // everything else (including a missing attendance) leads to the win screen.
    fun navigateToResult(game: Game, transitioningViews: List<View> = emptyList()) {
        // Traces: didWin() false gives the lose screen. didWin() true with mayReplay() true gives
        // lose for a WheelGame but win for a DiceGame, since replay is only checked for wheels. A
        // null attendance makes the first test null != false, which is true, and the second null
        // == true, which is false, so it gives win.
        if (game.latestAttendance?.didWin() != false
            && !(game.latestAttendance?.mayReplay() == true && game is WheelGame)) {
            event {
                Event.NavigateToWinFragment(game, transitioningViews)
            }
        } else {
            event {
                Event.NavigateToLoseFragment(game)
            }
        }
    }

    fun navigateBackToGamesList() {
        event {
            Event.NavigateBackToGamesList
        }
    }

    fun showWheelGameInfoDialog() {
        event {
            Event.ShowWheelGameInfoDialog
        }
    }

    fun showDiceGameInfoDialog() {
        event {
            Event.ShowDiceGameInfoDialog
        }
    }

    fun showGameAlreadyPlayedDialog() {
        event {
            Event.ShowGameAlreadyPlayedDialog
        }
    }

    fun showGameNotAvailable() {
        event {
            Event.ShowGameNotAvailableDialog
        }
    }

    sealed class Event {

        /**
         * isReplaying is passed through unchanged from the navigateToWheelGame caller.
         */
        class NavigateToWheelGame(val wheelGame: WheelGame, val isReplaying: Boolean) : Event()

        class NavigateToDiceGame(val diceGame: DiceGame) : Event()

        /**
         * transitioningViews is empty unless the caller of navigateToResult supplies shared views.
         */
        class NavigateToWinFragment(val game: Game, val transitioningViews: List<View>) : Event()

        class NavigateToLoseFragment(val game: Game) : Event()

        /**
         * Events that carry no data are singleton objects, so every emission of one passes the
         * same instance.
         */
        object NavigateBackToGamesList : Event()

        object ShowWheelGameInfoDialog : Event()

        object ShowDiceGameInfoDialog : Event()

        object ShowGameAlreadyPlayedDialog : Event()

        object ShowGameNotAvailableDialog : Event()
    }

}
