/*
 * Serves as the base for home-screen mediators that each expose one LiveData through get(). Koin
 * injects preferences and the Firebase repository lazily, and subclasses read the current user
 * from preferences. A comparator helper orders mixed lists by item kind first and then by
 * selectors.
 */
package com.obnovia.activities.home.data.mediator

import androidx.lifecycle.LiveData
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.data.preference.AppPreferences
import obnovia.com.domain.entity.externalgames.ExternalGame
import obnovia.com.domain.entity.game.Game
import obnovia.com.domain.entity.user.User
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.comparisons.compareValuesBy

abstract class DataMediator<Type> : KoinComponent {

    protected val appPreferences: AppPreferences by inject()

    protected val firebaseRepository: FirebaseRepository by inject()

    /**
     * Read from preferences on every access, so the value is never held between calls.
     */
    protected val user: User get() = appPreferences.getUser()

    abstract fun get(): LiveData<Type>

    // Games sort first, then external games; everything else is ordered by the selectors, descending
    protected fun <T> compareByDescending(vararg selectors: (T) -> Comparable<*>?): Comparator<T> =
        Comparator { a, b ->
            when {
                (a is Game) == (b is Game) && (a is ExternalGame) == (b is ExternalGame) ->
                    compareValuesBy(b, a, *selectors)
                // The kinds differ here. A Game goes before any other item, and an ExternalGame
                // goes before an item of neither kind. For example, with a an ExternalGame and b a
                // Game the result is 1, so b sorts first.
                b is Game -> 1
                a is Game -> -1
                b is ExternalGame -> 1
                a is ExternalGame -> -1
                else -> compareValuesBy(b, a, *selectors)
            }
        }
}
