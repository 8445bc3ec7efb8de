/*
 * Handles the home screen's navigation and user state on top of AppPreferences. Each navigate
 * method may save a last-clicked timestamp and log a NavigationBarClick before it emits an Event
 * through the inherited event helper, for the screen to act on. Navigation-bar and burger-menu
 * visibility go out on two separate SingleLiveData streams, which callers see read-only through
 * getNavBarEvent and getMenuEvent. The remaining methods read or update the stored user (age
 * verification, push tokens, pairing id) and timestamps, and share no state other than these
 * preferences and the two streams.
 */
package com.obnovia.activities.home

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import com.obnovia.ui.base.viewmodel.EventViewModel
import com.obnovia.ui.base.viewmodel.SingleLiveData
import com.obnovia.utils.analytics.events.AppOpened
import com.obnovia.utils.analytics.events.NavigationBarClick
import com.obnovia.utils.analytics.events.NavigationBarClick.Button
import com.obnovia.utils.analytics.events.coupon.SharedCouponViewed
import java.time.LocalDate
import java.time.Period
import obnovia.com.data.preference.AppPreferences
import obnovia.com.data.preference.BooleanPreference
import obnovia.com.data.preference.LongPreference

class HomeViewModel(private val appPreferences: AppPreferences) :
    EventViewModel<HomeViewModel.Event>() {

    /**
     * Private mutable streams; outside code only sees them as LiveData through the getters near
     * the end of the class.
     */
    private val _navBarEvent = SingleLiveData<NavBarEvent>()
    private val _menuEvent = SingleLiveData<MenuEvent>()

    /**
     * Stores seconds since the epoch, unlike the last-opened and last-clicked values, which are
     * kept in milliseconds, so getTimestampOfRatingRequestShown must be compared in seconds.
     */
    fun saveTimestampOfRatingRequestShown() {
        appPreferences.save(LongPreference.ASKED_FOR_REVIEW, System.currentTimeMillis() / 1000)
    }

    fun getTimestampOfRatingRequestShown(): Long {
        return appPreferences.get(LongPreference.ASKED_FOR_REVIEW)
    }

    /**
     * Clears the pairing id by writing an empty string rather than null.
     */
    fun resetIqosIdOnUser() {
        appPreferences.updateUser {
            iqosId = ""
        }
    }

    fun addPushToken(token: String) {
        appPreferences.updateUser {
            addFcmPushToken(token)
        }
    }

    /**
     * Logs AppOpened at most once per local calendar day: DateUtils.isToday compares the stored
     * millisecond value with today's date in the device time zone, and the stored value is
     * refreshed only when the event is logged.
     */
    fun logAppOpened() {
        if (!DateUtils.isToday(appPreferences.get(LongPreference.LAST_OPENED_APP))) {
            AppOpened()
                .at(System.currentTimeMillis() / 1000L) //epoch time in seconds
                .log()

            // Saved in milliseconds because isToday expects milliseconds, while the event above
            // carries seconds.
            appPreferences.save(LongPreference.LAST_OPENED_APP, System.currentTimeMillis())
        }
    }

    /**
     * userId is the sharing user; the viewer is identified by the stored user's hashed id.
     */
    fun logSharedCouponViewed(userId: String, couponId: String) {
        SharedCouponViewed()
            .fromUser(userId)
            .setCouponInfo(couponId)
            .byUser(appPreferences.getUser().getHashedUserId())
            .log()
    }

    private fun logNavigationBarClicked(button: Button) {
        NavigationBarClick()
            .button(button)
            .log()
    }

    private fun updateLastClicked(preference: LongPreference) {
        appPreferences.save(preference, System.currentTimeMillis())
    }

    fun getLastClicked(preference: LongPreference): Long {
        return appPreferences.get(preference)
    }

    /**
     * True once a non-empty birthdate is stored or the user record reports the verification flow
     * as seen.
     */
    fun hasAgeVerificationBeenShown() =
        appPreferences.getUser().verifiedBirthdate?.isNotEmpty() == true
                || appPreferences.getUser().hasUserSeenVerificationFlow()

    /**
     * Marks the stored user as over 18 once the verified birthdate lies at least 18 whole years
     * before today; a birthdate one day short of 18 years gives Period.years 17 and changes
     * nothing. The flags are only ever set here, never cleared, and the update is skipped when
     * isOver18 is already true.
     */
    fun updateIsOver18() {
        val user = appPreferences.getUser()

        val isBirthdate = user.verifiedBirthdate?.isNotEmpty() == true

        if (isBirthdate) {
            // LocalDate.parse expects ISO form such as yyyy-MM-dd and throws
            // DateTimeParseException for any other stored format.
            val dateOfBirth = LocalDate.parse(user.verifiedBirthdate)
            val now = LocalDate.now()
            val years = Period.between(dateOfBirth, now).years

            if (years >= 18 && !user.isOver18) {
                appPreferences.updateUser {
                    isOver18 = true
                    showOver18Coupons = true
                }
            }
        }
    }

    fun navigateToAgeVerification() {
        // A stored birthdate leads to a notice instead of the verification screen.
        if (appPreferences.getUser().verifiedBirthdate?.isNotEmpty() == true) {
            event { Event.ShowAlreadyVerifiedAgeDialog }
        } else {
            event { Event.ViewAgeVerification }
        }
    }

    fun navigateToCoupons(couponId: String? = null) {
        updateLastClicked(LongPreference.LAST_CLICKED_ON_COUPONS)
        logNavigationBarClicked(Button.COUPONS)
        event { Event.ViewCoupons(couponId) }
    }

    /**
     * Until the intro flag is true, the call only emits ViewDiscountCardsIntro: no timestamp is
     * saved, no click is logged and discountCardId is dropped. This method never sets the flag
     * itself.
     */
    fun navigateToDiscountCards(discountCardId: String? = null) {
        if (appPreferences.get(BooleanPreference.HAS_DISCOUNT_CARD_INTRO_BEEN_SHOWN)) {
            updateLastClicked(LongPreference.LAST_CLICKED_ON_DISCOUNT_CARDS)
            logNavigationBarClicked(Button.DISCOUNT)
            event { Event.ViewDiscountCards(discountCardId) }
        } else {
            event { Event.ViewDiscountCardsIntro }
        }
    }

    fun navigateToGames(entityId: String? = null) {
        updateLastClicked(LongPreference.LAST_CLICKED_ON_GAME)
        logNavigationBarClicked(Button.FUN)
        event { Event.ViewGames(entityId) }
    }

    /**
     * Shops and Cumulus have no last-clicked preference, so only the click is logged.
     */
    fun navigateToShopsMap() {
        logNavigationBarClicked(Button.SHOPS)
        event { Event.ViewShops }
    }

    fun navigateToCumulus() {
        logNavigationBarClicked(Button.CUMULUS)
        event { Event.ViewCumulus }
    }

    fun navigateToSettings(wasIqosPairingSuccessful: Boolean? = null) {
        logNavigationBarClicked(Button.PROFILE)
        event { Event.ViewSettings(wasIqosPairingSuccessful) }
    }

    fun hideNavigationBar() {
        navBarEvent { NavBarEvent.HideNavigationBar }
    }

    fun showNavigationBar() {
        navBarEvent { NavBarEvent.ShowNavigationBar }
    }

    fun hideBurgerMenu() {
        menuEvent { MenuEvent.HideMenu }
    }

    fun showBurgerMenu() {
        menuEvent { MenuEvent.ShowMenu }
    }

    fun showIqosPairingRemovedOverNightDialog() {
        event { Event.ShowIqosPairingRemoved }
    }

    /**
     * Builds the event lazily and hands it to LiveData.postValue, which may be called from any
     * thread and dispatches on the main thread.
     */
    private fun navBarEvent(event: () -> NavBarEvent) {
        _navBarEvent.postValue(event())
    }

    fun getNavBarEvent(): LiveData<NavBarEvent> {
        return _navBarEvent
    }

    private fun menuEvent(event: () -> MenuEvent) {
        _menuEvent.postValue(event())
    }

    fun getMenuEvent(): LiveData<MenuEvent> {
        return _menuEvent
    }

    /**
     * One-shot navigation requests sent through the inherited event helper; the nullable ids take
     * the navigate methods' null defaults when no specific item is requested.
     */
    sealed class Event {
        object ViewAgeVerification : Event()
        object ShowAlreadyVerifiedAgeDialog : Event()
        class ViewCoupons(val couponId: String?) : Event()
        class ViewDiscountCards(val discountCardId: String?) : Event()
        class ViewGames(val entityId: String?) : Event()
        object ViewShops : Event()
        object ViewCumulus : Event()
        class ViewSettings(val wasIqosPairingSuccessful: Boolean?) : Event()
        object ViewDiscountCardsIntro : Event()
        object ShowIqosPairingRemoved : Event()
    }

    sealed class NavBarEvent {
        object HideNavigationBar : NavBarEvent()
        object ShowNavigationBar : NavBarEvent()
    }

    sealed class MenuEvent {
        // @formatter:off
        object ShowMenu: MenuEvent()
        object HideMenu: MenuEvent()
    }
}
