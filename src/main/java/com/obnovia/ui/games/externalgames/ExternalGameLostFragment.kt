/*
 * Reuses the game-lost screen for external games, configured with a default Game and any
 * transition names.
 */
package com.obnovia.ui.games.externalgames

import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.games.GamesViewModel
import com.obnovia.ui.games.game.GameLostFragment
import obnovia.com.domain.entity.game.Game
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ExternalGameLostFragment : GameLostFragment() {

    companion object {
        /**
         * transitionNames may be null and is stored as given under its argument key.
         */
        fun newInstance(transitionNames: List<String>? = null): ExternalGameLostFragment {
            return FragmentBuilder.configure(
                ExternalGameLostFragment(),
                mapOf(
                    "game" to Game(),
                    "transitionNames" to transitionNames
                )
            )
        }
    }

    private val gamesViewModel: GamesViewModel by activityViewModel()

    /**
     * Back navigation is handed to the GamesViewModel shared at activity scope.
     */
    override fun navigateBackToGamesList() {
        gamesViewModel.navigateBackToGamesList()
    }
}
