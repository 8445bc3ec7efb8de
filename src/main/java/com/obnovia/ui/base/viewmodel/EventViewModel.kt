/*
 * Subclasses publish events through event(), which builds the value and posts it to a private
 * SingleLiveData exposed read-only as event.
 */
package com.obnovia.ui.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

abstract class EventViewModel<Event> : ViewModel() {

    private val _event = SingleLiveData<Event>()
    val event: LiveData<Event> = _event

    protected fun event(event: () -> Event) {
        _event.postValue(event())
    }
}
