/*
 * Tracks overlapping loading work as a counter: load() adds, finish() subtracts one, reset()
 * clears, and every change posts to isLoading whether the count is above zero.
 */
package com.obnovia.ui.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

abstract class ProcessViewModel<Event> : EventViewModel<Event>() {

    private var loadCount = 0

    private val _isLoading = MutableLiveData(isCurrentlyLoading())
    val isLoading: LiveData<Boolean> = _isLoading

    fun reset() {
        loadCount = 0
        post()
    }

    fun load(times: Int = 1) {
        loadCount += times
        post()
    }

    fun finish() {
        // Clamped, so an unmatched finish() leaves the count at 0 instead of negative.
        loadCount = (loadCount - 1).coerceAtLeast(0)
        post()
    }

    private fun post() {
        _isLoading.postValue(
            isCurrentlyLoading()
        )
    }

    private fun isCurrentlyLoading(): Boolean =
        loadCount > 0
}
