/*
 * GamesViewModel turns games-screen actions and deep links into navigation Events for the view
 * layer, each emitted through the inherited event helper. Opening a contest or its sign-up first
 * logs an analytics event carrying the contest info and the hashed user id, then emits. goToEntity
 * resolves a deep-link id against the loaded list of games and contests and hands the match to the
 * same navigation methods.
 */
package com.obnovia.ui.games

import android.view.View

import com.obnovia.ui.lists.ProductRangeEntityViewModel
import com.obnovia.utils.LocaleUtils
import com.obnovia.utils.analytics.events.game.contest.ContestSeen
import com.obnovia.utils.analytics.events.game.contest.ContestSignUpSeen
import com.obnovia.utils.deeplinking.DeepLinkDestination

import obnovia.com.data.preference.AppPreferences
import obnovia.com.domain.entity.base.ValidityEntity
import obnovia.com.domain.entity.externalgames.ExternalGame
import obnovia.com.domain.entity.game.Game
import obnovia.com.domain.entity.game.contest.Contest

class GamesViewModel(appPreferences: AppPreferences, localeUtils: LocaleUtils) :
    ProductRangeEntityViewModel<GamesViewModel.Event>(appPreferences, localeUtils) {

    /**
     * Each subtype carries only what its destination needs; NavigateBackToGamesList has no data,
     * so it is a single shared object.
     */
    sealed class Event {
        class NavigateToGame(val game: Game) : GamesViewModel.Event()
        class NavigateToContest(val contest: Contest, val transitioningViews: List<View>) : GamesViewModel.Event()
        class NavigateToCoupon(val couponId: String?) : GamesViewModel.Event()
        class NavigateToContestSignUp(val contest: Contest) : GamesViewModel.Event()
        class NavigateToExternalGame(val externalGame: ExternalGame): GamesViewModel.Event()
        object NavigateBackToGamesList : GamesViewModel.Event()
    }

    private fun logContestViewed(contest: Contest) {
        ContestSeen()
            .setContestInfo(generateListEntityInfo(contest))
            .byUser(hashedUserId)
            .log()
    }

    private fun logContestSignUpViewed(contest: Contest) {
        ContestSignUpSeen()
            .setContestInfo(generateListEntityInfo(contest))
            .byUser(hashedUserId)
            .log()
    }

    /**
     * The first matching entry wins and the result is true, even if that entry is neither a
     * Contest nor a Game, in which case no event is emitted; a null list or no match gives false.
     */
    fun goToEntity(entityId: String, gameAndContestsList: List<ValidityEntity>?): Boolean {
        if (gameAndContestsList != null) {
            gameAndContestsList.find { doesMatchEntityId(it, entityId) }?.let { entity ->
                if (entity is Contest) {
                    // A deep link has no on-screen views to animate from, so the transition list
                    // is empty.
                    navigateToContest(entity, listOf())
                } else if (entity is Game) {
                    navigateToGame(entity)
                }
                return true
            }
        }
        return false
    }

    // Generic game deep link parameters match any game entry.
    private fun doesMatchEntityId(entity: ValidityEntity, entityId: String): Boolean {
        // Because && binds tighter than ||, an exact id matches any entity, while the game, wheel
        // and dice names match only Game entries.
        return entity.id == entityId ||
            (entityId == DeepLinkDestination.GAME.paramName
            || entityId == DeepLinkDestination.WHEEL.paramName
            || entityId == DeepLinkDestination.DICE.paramName) && entity is Game
    }

    fun navigateToGame(game: Game) {
        event { Event.NavigateToGame(game) }
    }

    fun navigateToContest(contest: Contest, transitioningViews: List<View>) {
        // The view is logged before the event is emitted.
        logContestViewed(contest)
        event { Event.NavigateToContest(contest, transitioningViews) }
    }

    fun navigateToCoupon(couponId: String?) {
        event { Event.NavigateToCoupon(couponId) }
    }

    fun navigateToContestSignUp(contest: Contest) {
        logContestSignUpViewed(contest)
        event { Event.NavigateToContestSignUp(contest) }
    }

    fun navigateBackToGamesList() {
        event { Event.NavigateBackToGamesList }
    }

    fun navigateToExternalGame(externalGame: ExternalGame) {
        event { Event.NavigateToExternalGame(externalGame) }
    }
}
