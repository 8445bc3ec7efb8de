/*
 * Backs the intro screens: the done button raises a Finish event, the shown flag is saved to
 * preferences, and skips are logged as analytics events with the page number, one event name per
 * intro.
 */
package com.obnovia.ui.intro

import com.obnovia.ui.base.viewmodel.EventViewModel
import obnovia.com.data.preference.AppPreferences
import obnovia.com.data.preference.BooleanPreference

class IntroViewModel(private val appPreferences: AppPreferences) :
    EventViewModel<IntroViewModel.Event>() {

    fun onDone() {
        event { Event.Finish }
    }

    /**
     * Always stores true; the caller chooses which intro's flag it is.
     */
    fun setIntroToHasBeenShown(preference: BooleanPreference) {
        appPreferences.save(preference, true)
    }

    fun logWelcomeIntroSkipped(pageNumber: Int) {
        logSkipped(WELCOME_INTRO_SKIPPED, pageNumber)
    }

    fun logDiscountIntroSkipped(pageNumber: Int) {
        logSkipped(DISCOUNT_CARD_INTRO_SKIPPED, pageNumber)
    }

    private fun logSkipped(key: String, pageNumber: Int) {
        // Fully qualified because the nested Event class would otherwise shadow the analytics
        // Event.
        com.obnovia.utils.analytics.events.Event(key)
            .addData(PAGE_NUMBER, pageNumber)
            .log()
    }

    sealed class Event {
        object Finish : Event()
    }

    private companion object {
        const val WELCOME_INTRO_SKIPPED = "welcome_intro_skipped"
        const val DISCOUNT_CARD_INTRO_SKIPPED = "discount_card_intro_skipped"
        const val PAGE_NUMBER = "page_number"
    }
}
