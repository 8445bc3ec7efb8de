/*
 * Stores or clears the user's Cumulus number in AppPreferences and tells the hosting fragment what
 * to do next by emitting Event values. The add and remove methods both call load() before
 * updateUser and finish() inside its first lambda. finishAddingCumulus and finishManualInsertion
 * first log analytics based on the stored number and then emit events. The scanner path is tagged
 * SCAN/SCANNING and the manual path MANUAL/MANUALLY. showError publishes errors through errorCode.
 */
package com.obnovia.ui.cumulus

import androidx.lifecycle.MutableLiveData
import com.google.common.base.Strings
import com.obnovia.ui.base.viewmodel.ProcessViewModel
import com.obnovia.ui.registration.carrot.ShowErrorViewModel
import com.obnovia.utils.analytics.events.CumulusInsertionEvent
import com.obnovia.utils.analytics.events.skipped.SkippedCumulusInsertion
import com.obnovia.utils.analytics.properties.CumulusInsertionProperty
import obnovia.com.data.preference.AppPreferences
import obnovia.com.domain.error.ErrorCode

class CumulusViewModel(private val appPreferences: AppPreferences) :
    ProcessViewModel<CumulusViewModel.Event>(), ShowErrorViewModel {

    sealed class Event {
        object NavigateToAddCumulusCardManually : Event()
        object FinishAddingCumulus : Event()
        object OpenScanner : Event()
        object NavigateBack : Event()
    }

    val errorCode = MutableLiveData<ErrorCode>()

    /**
     * The callback runs after finish() inside the first lambda given to updateUser, so the loading
     * state ends before the caller navigates.
     */
    fun addCumulusCardToUser(cumulus: String, callback: () -> Unit) {
        load()
        appPreferences.updateUser({
            finish(); callback()
        }) {
            // The trailing block sets the field on the user being updated. Its receiver is that
            // user object, not this view model.
            this.cumulus = cumulus
        }
    }

    fun removeCumulusCardFromUser() {
        load()
        appPreferences.updateUser({
            finish()
        }) {
            cumulus = null
        }
    }

    fun getCumulusNumber(): String? = appPreferences.getUser().cumulus
    /**
     * A null number and an empty string both count as not available.
     */
    fun isCumulusNumberNotAvailable(): Boolean = Strings.isNullOrEmpty(getCumulusNumber())

    fun finishAddingCumulus(isDuringRegistration: Boolean) {
        logCumulus(isDuringRegistration)
        // Outside registration this call only logs and emits no event, so the host stays on its
        // current screen.
        if (isDuringRegistration) event { Event.FinishAddingCumulus }
    }

    private fun logCumulus(isDuringRegistration: Boolean) {
        // Example: an empty number during registration logs skipped=true and hasCumulus=false. The
        // same empty number outside registration logs only hasCumulus=false.
        if (appPreferences.getUser().getCumulus().isEmpty()) {
            if (isDuringRegistration) logSkipCumulus(true)
            logHasNoCumulusProperty()
        } else {
            if (isDuringRegistration) logSkipCumulus(false)
            logCumulusInsertion(isDuringRegistration, CumulusInsertionEvent.Type.SCAN)
            logHasCumulusProperty(CumulusInsertionProperty.Type.SCANNING)
        }
    }

    private fun logSkipCumulus(isSkipped: Boolean) {
        SkippedCumulusInsertion()
            .skipped(isSkipped)
            .log()
    }

    private fun logHasNoCumulusProperty() {
        CumulusInsertionProperty()
            .hasCumulus(false)
            .log()
    }

    private fun logCumulusInsertion(
        isDuringRegistration: Boolean,
        type: CumulusInsertionEvent.Type
    ) {
        // A null stored number is sent as an empty string.
        CumulusInsertionEvent().type(type)
            .isDuringRegistration(isDuringRegistration)
            .setCumulusNumber(getCumulusNumber().orEmpty())
            .log()
    }

    private fun logHasCumulusProperty(type: CumulusInsertionProperty.Type) {
        CumulusInsertionProperty()
            .type(type)
            .hasCumulus(true)
            .log()
    }

    fun navigateToAddCumulusCardManually() {
        event { Event.NavigateToAddCumulusCardManually }
    }

    fun openScanner() {
        event {
            Event.OpenScanner
        }
    }

    fun finishManualInsertion(isDuringRegistration: Boolean) {
        logCumulusInsertion(isDuringRegistration, CumulusInsertionEvent.Type.MANUAL)
        logHasCumulusProperty(CumulusInsertionProperty.Type.MANUALLY)
        // NavigateBack makes the host fragment pop its child stack after a manual entry.
        event { Event.NavigateBack }
    }

    override fun showError(errorCode: ErrorCode) {
         // postValue can be called from any thread. LiveData delivers the value on the main
         // thread, and if several values are posted before delivery, only the last one is
         // delivered.
         this.errorCode.postValue(errorCode)
    }

}
