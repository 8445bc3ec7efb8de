/*
 * Holds contest sign-up state at activity scope. attendContest updates the stored user profile,
 * writes a registration to Firebase, and returns live data that follows that registration.
 * Navigation requests become Event values that go out through the base class's event call.
 * navigateToContestFreeCoupon logs a sign-up analytics event before it emits its event. Errors go
 * to errorCode through postValue, so showError can be called from any thread.
 */
package com.obnovia.ui.games.contests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obnovia.ui.lists.ProductRangeEntityViewModel
import com.obnovia.ui.registration.carrot.ShowErrorViewModel
import com.obnovia.utils.LocaleUtils
import com.obnovia.utils.analytics.events.game.contest.ContestSignUpDone
import java.util.Calendar
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.data.preference.AppPreferences
import obnovia.com.domain.entity.game.contest.Contest
import obnovia.com.domain.entity.game.contest.ContestRegistration
import obnovia.com.domain.error.ErrorCode

class ContestViewModel(
    private val firebaseRepository: FirebaseRepository,
    private val appPreferences: AppPreferences,
    private val localeUtils: LocaleUtils
) :
    ProductRangeEntityViewModel<ContestViewModel.Event>(appPreferences, localeUtils),
    ShowErrorViewModel {

    /**
     * ContestProcessFragment.handleEvent consumes these events, with one navigation for each
     * subtype.
     */
    sealed class Event {
        object NavigateToGames : Event()
        class NavigateToCoupon(val couponId: String?) : Event()
        object NavigateBack : Event()

        object NavigateToContestFreeCoupon : Event()
    }

    val errorCode = MutableLiveData<ErrorCode>()

    /**
     * If several errors are posted before the main thread runs, observers see only the last one.
     */
    override fun showError(errorCode: ErrorCode) {
        this.errorCode.postValue(errorCode)
    }

    fun attendContest(
        contest: Contest,
        email: String,
        dateOfBirth: String
    ): LiveData<ContestRegistration> {
        // Balanced by finish() in the profile update's callback.
        load(2)

        appPreferences.updateUser(
            callback = {
                // TODO: Handle error?
                finish()
            },
            makeChanges = {
                val appUser = this
                if (appUser.getEmail().isEmpty()) {
                    appUser.email = email
                }

                appUser.contestEmail = email

                if (!appUser.getIsOver18()) {
                    appUser.setDateOfBirth(dateOfBirth)
                }
            }
        )

        val contestRegistration = generateContestRegistration(contest, dateOfBirth, email)
        // The registration is written straight away and does not wait for the profile update
        // callback to finish.
        firebaseRepository.attendContest(contestRegistration)

        val contestRegistrationLiveData = MutableLiveData<ContestRegistration>()
        // Each call creates new live data and a new subscription keyed by contest id and user id.
        firebaseRepository.subscribeToContestRegistration(
            contest.id,
            userId,
            contestRegistrationLiveData
        )

        return contestRegistrationLiveData
    }

    private fun generateContestRegistration(
        contest: Contest,
        dateOfBirth: String?,
        email: String?
    ): ContestRegistration {
        return ContestRegistration(
            contestId = contest.id,
            dateOfBirth = dateOfBirth,
            email = email,
            userId = userId,
            registrationTime = Calendar.getInstance().timeInMillis,
            userLanguage = localeUtils.getLocale()
        )
    }

    private fun logContestSignUpDone(contest: Contest) {
        ContestSignUpDone()
            .setContestInfo(generateListEntityInfo(contest))
            .byUser(hashedUserId)
            .log()
    }

    fun navigateToCoupon(couponId: String?) {
        event { Event.NavigateToCoupon(couponId) }
    }

    fun navigateToContestFreeCoupon(contest: Contest) {
        // Logging happens before the event is emitted, so every call here is counted as a
        // completed sign-up.
        logContestSignUpDone(contest)
        event { Event.NavigateToContestFreeCoupon }
    }

    fun navigateToGames() {
        event { Event.NavigateToGames }
    }

    fun navigateBack() {
        event { Event.NavigateBack }
    }
}
