/*
 * Event for choosing a location; withId stores the chosen id under "with_id".
 */
package com.obnovia.utils.analytics.events

class LocationSelection : Event(KEY) {

    fun withId(id: String) = addData(WITH_ID, id) as LocationSelection

    private companion object {
        private const val KEY = "location_selection"
        private const val WITH_ID = "with_id"
    }
}
