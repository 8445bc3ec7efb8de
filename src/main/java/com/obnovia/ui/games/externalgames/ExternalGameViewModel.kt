/*
 * Converts messages from the game's web page and user actions into navigation events for the
 * hosting fragment. postMessage records whether the latest outcome was a win. onGameFinished later
 * reads that flag to choose between the prize screen and going back, then clears it.
 */
package com.obnovia.ui.games.externalgames

import android.webkit.JavascriptInterface
import com.obnovia.ui.lists.ProductRangeEntityViewModel
import com.obnovia.utils.LocaleUtils
import java.io.IOException
import obnovia.com.data.preference.AppPreferences
import obnovia.com.domain.entity.externalgames.ExternalGameBridgeEvent

class ExternalGameViewModel(
        private val appPreferences: AppPreferences,
        private val localeUtils: LocaleUtils
) : ProductRangeEntityViewModel<ExternalGameViewModel.Event>(appPreferences, localeUtils) {

    /**
     * Set only by postMessage and cleared by onGameFinished, so each finish uses only the outcome
     * reported since the previous finish.
     */
    private var hasWonGame = false

    fun onCloseClicked() = event {
        Event.NavigateBack
    }

    fun handleError(error: Error? = null) = event {
        Event.ShowGameError(error)
    }

    fun onGameFinished() = event {
        // For example, an outcome titled "Win" followed by a finish yields NavigateToPrize.
        // Finishing again with no new outcome yields NavigateBack, because the flag was reset.
        when (hasWonGame) {
            true -> Event.NavigateToPrize
            false -> Event.NavigateBack
        }.also { hasWonGame = false }
    }

    // Receives messages from the game's web page through the JavaScript bridge
    @JavascriptInterface
    @Throws(IOException::class)
    fun postMessage(message: String) {
        val externalGameBridgeEvent = ExternalGameBridgeEvent.fromString(message)
        // Messages that fromString turns into null and events not named "outcome" leave the flag
        // unchanged. Any title other than exactly "Loss" counts as a win.
        if (externalGameBridgeEvent?.data != null && externalGameBridgeEvent.eventName == "outcome") {
            hasWonGame = externalGameBridgeEvent.data!!.outcomeTitle != "Loss"
        }
    }

    /**
     * Sealed, so the fragment's when over these events has to cover all three.
     */
    sealed class Event {

        data object NavigateBack : Event()

        data object NavigateToPrize : Event()

        class ShowGameError(val error: Error? = null) : Event()
    }
}
