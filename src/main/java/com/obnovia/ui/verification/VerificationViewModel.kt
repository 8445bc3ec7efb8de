/*
 * Holds the flow's state, which is the disclaimer checkbox and the scanned date of birth, and
 * turns user actions into Event values for VerificationProcessFragment to observe.
 * navigateToResult stores the age result through AppPreferences.updateUser and chooses the next
 * screen in its callback. setDateOfBirth has to come first, because both the age check and the
 * formatting read the stored date.
 */
package com.obnovia.ui.verification

import com.obnovia.ui.base.viewmodel.ProcessViewModel
import com.obnovia.utils.LocaleUtils
import com.obnovia.utils.analytics.events.AgeVerificationSkipped
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Locale
import obnovia.com.data.preference.AppPreferences

class VerificationViewModel(private val appPreferences: AppPreferences) :
    ProcessViewModel<VerificationViewModel.Event>() {

    private var disclaimerChecked: Boolean = false
    /**
     * Stays null until setDateOfBirth is called.
     */
    private var verifiedDateOfBirth: LocalDate? = null

    fun toggleDisclaimer(isChecked: Boolean) {
        disclaimerChecked = isChecked
    }

    fun setDateOfBirth(date: LocalDate) {
        verifiedDateOfBirth = date
    }

    /**
     * load() here is paired with finish() at the start of the callback. Success needs both a true
     * update result and legal age; a failed update only steps back.
     */
    fun navigateToResult() {
        load()
        appPreferences.updateUser(
            callback = { result ->
                finish()
                if (result) {
                    if (hasLegalAge())
                        navigateToSuccess()
                    else
                        navigateToError()
                } else
                    navigateBack()
            },
            makeChanges = {
                isOver18 = hasLegalAge()
                verifiedBirthdate = getFormattedDateOfBirth(BirthdateFormat.VERIFIED_BIRTHDATE)
                birthdate = getFormattedDateOfBirth(BirthdateFormat.DEPRECATED_BIRTHDATE)
                showOver18Coupons = hasLegalAge()
            }
        )
    }

    /**
     * Returns null when no date is set. Without localeUtils the default locale applies, which
     * matters for SCREEN_BIRTHDATE month names; for example the ninth of March 2004 gives
     * "2004-03-09" as VERIFIED and "09/03/2004" as DEPRECATED.
     */
    fun getFormattedDateOfBirth(
        format: BirthdateFormat,
        localeUtils: LocaleUtils? = null
    ): String? {
        val formatter = if (localeUtils != null) {
            DateTimeFormatter.ofPattern(
                format.pattern,
                Locale(localeUtils.getLocale())
            )
        } else {
            DateTimeFormatter.ofPattern(format.pattern)
        }

        return verifiedDateOfBirth?.format(
            formatter
        )
    }

    /**
     * Period counts only whole years, so someone whose 18th birthday is tomorrow gets years = 17
     * and fails, while on the birthday itself they pass.
     */
    private fun hasLegalAge() =
        Period.between(verifiedDateOfBirth, LocalDate.now()).years >= 18

    /**
     * The Boolean tells the caller whether the scan event was emitted, which is false while the
     * disclaimer is unchecked.
     */
    fun navigateToScan() = if (disclaimerChecked) {
        event { Event.NavigateToScan }
        true
    } else {
        false
    }

    private fun navigateToSuccess() {
        event { Event.NavigateToSuccess }
    }

    private fun navigateToError() {
        event { Event.NavigateToError }
    }

    fun navigateBack() {
        event { Event.NavigateBack }
    }

    /**
     * A skip logs AgeVerificationSkipped with epoch seconds and cancels, so the fragment may just
     * pop back; otherwise it closes, which always opens a new target.
     */
    fun closeVerificationFlow(verificationSkipped: Boolean) {
        if (verificationSkipped) {
            AgeVerificationSkipped().at(System.currentTimeMillis() / 1000).log()
            event { Event.CancelVerificationFlow }
        } else {
            event { Event.CloseVerificationFlow }
        }
    }

    fun showScanErrorDialog() {
        event { Event.ShowScanErrorDialog }
    }

    fun showNoValidCameraErrorDialog() {
        event { Event.ShowNoValidCameraErrorDialog }
    }

    /**
     * Passes only the change block, without a result callback.
     */
    fun setVerificationFlowSeen() = appPreferences.updateUser {
        userHasSeenVerificationFlow = true
    }

    sealed class Event {
        object NavigateToOnboarding : Event()
        object NavigateToScan : Event()
        object NavigateToSuccess : Event()
        object NavigateToError : Event()
        object NavigateBack : Event()
        object CloseVerificationFlow : Event()
        object CancelVerificationFlow : Event()
        object ShowScanErrorDialog : Event()
        object ShowNoValidCameraErrorDialog : Event()
    }

    /**
     * Patterns for DateTimeFormatter.ofPattern; MMMM is a full, locale-dependent month name.
     */
    enum class BirthdateFormat(val pattern: String) {
        VERIFIED_BIRTHDATE("yyyy-MM-dd"),
        DEPRECATED_BIRTHDATE("dd/MM/yyyy"),
        SCREEN_BIRTHDATE("d. MMMM yyyy")
    }
}
