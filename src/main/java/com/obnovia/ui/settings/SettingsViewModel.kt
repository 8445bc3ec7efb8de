/*
 * Turns settings-screen actions into stored user changes and one-shot UI events. Most methods
 * either edit the user held by AppPreferences through updateUser and pass its Boolean result to a
 * caller's callback, or build an Event with the base class's event helper for the screen to act
 * on. The over-18 coupon toggle does both: it writes the preference, or refuses and may start age
 * verification. Logout resets stored user data and signs out.
 */
package com.obnovia.ui.settings

import com.google.firebase.auth.FirebaseAuth
import com.obnovia.ui.base.viewmodel.ProcessViewModel
import com.obnovia.utils.AuthenticationManager
import obnovia.com.data.preference.AppPreferences
import obnovia.com.data.preference.BooleanPreference
import obnovia.com.data.preference.LongPreference
import obnovia.com.domain.entity.user.User

/**
 * Keeps no fields besides its two collaborators, and reads the user from AppPreferences on each
 * call that needs it.
 */
class SettingsViewModel(
    private val appPreferences: AppPreferences,
    private val authenticationManager: AuthenticationManager
) : ProcessViewModel<SettingsViewModel.Event>() {

    fun getUser() = appPreferences.getUser()

    /**
     * The callback gets updateUser's Boolean unchanged when enabling and negated when hiding. It
     * gets false when a user who is not over 18 tries to enable.
     */
    fun handleOver18CouponsVisibility(newValue: Boolean, callback: (Boolean) -> Unit) {
        val user = getUser()

        if (newValue) {
            // User is 18 or over and wants to see the coupons
            if (user.isOver18) {
                appPreferences.updateUser({
                    callback(it)
                }, {
                    showOver18Coupons = true
                })
                return
            }

            // This runs before the birthdate check, so a user who is not over 18 always gets
            // false. The verification event is sent only when verifiedBirthdate is null or empty;
            // a stored birthdate ends the call with just false.
            callback(false)
            // if user is not over 18 we have to check if we already verified the age before
            val verifiedBirthdate = user.verifiedBirthdate
            if (verifiedBirthdate.isNullOrEmpty()) {
                navigateToVerificationFlow()
            }
        } else {
            // User hide over 18 coupons
            appPreferences.updateUser({
                // The result is negated here, unlike in the enabling branch.
                callback(!it)
            }, {
                showOver18Coupons = false
            })
        }
    }

    private fun navigateToVerificationFlow() {
        event {
            Event.NavigateToVerificationFlow
        }
    }

    /**
     * Writes an empty iqosId and hands updateUser's result straight to the callback.
     */
    fun removeIqosIdFromUser(callback: ((Boolean) -> Unit)) {
        appPreferences.updateUser(callback, {
            iqosId = ""
        })
    }

    /**
     * Uses the updateUser form with no result callback, so the caller gets no outcome.
     */
    fun saveIqosIdToUser(uuid: String) {
        appPreferences.updateUser {
            iqosId = uuid
        }
    }

    /**
     * Replaces the stored user with a default User, resets both intro-shown flags to false and
     * zeroes the last-opened time. Google credential state is cleared only for the Google
     * provider, while Firebase sign-out runs for every provider.
     */
    fun logout() {
        appPreferences.setUser(User())
        appPreferences.save(BooleanPreference.HAS_WELCOME_INTRO_BEEN_SHOWN, false)
        appPreferences.save(BooleanPreference.HAS_DISCOUNT_CARD_INTRO_BEEN_SHOWN, false)
        appPreferences.save(LongPreference.LAST_OPENED_APP, 0L)
        if ((authenticationManager.getProvider()) is AuthenticationManager.Provider.Google) {
            authenticationManager.clearGoogleCredentialState()
        }

        FirebaseAuth.getInstance().signOut()
    }

    /**
     * A call with no arguments sends null email and password and deletingUser false.
     */
    fun navigateToLoginWithEmail(
        email: String? = null,
        password: String? = null,
        deletingUser: Boolean = false
    ) {
        event {
            Event.NavigateToLoginWithEmail(email, password, deletingUser)
        }
    }

    fun navigateToLoginWithSmsCode() {
        event {
            Event.NavigateToLoginWithSmsCode
        }
    }

    fun navigateToCoupons(couponId: String) {
        event { Event.NavigateToCoupons(couponId) }
    }

    fun showCannotOpenSettingsDialog() {
        event {
            Event.CannotOpenSettingsDialog
        }
    }

    fun showVersionDialog() {
        event { Event.VersionDialog }
    }

    fun showWrongUserDialog() {
        event { Event.WrongUserDialog }
    }

    fun showDeletionConfirmationDialog(onPositive: () -> Unit) {
        event {
            Event.ShowDeletionConfirmationDialog(onPositive)
        }
    }

    fun showPairingFailedDialog() {
        event {
            Event.IqosPairingFailed
        }
    }

    fun showUnpairingIqosDialog(callback: ((Boolean) -> Unit)) {
        event {
            Event.IqosUnpairingDialog(callback)
        }
    }

    fun showUnpairIqosNoInternetDialog() {
        event { Event.IqosUnpairingNoInternetDialog }
    }

    fun showUnpairIqosFailedDialog() {
        event { Event.IqosUnpairingFailedDialog }
    }

    fun close() {
        event {
            Event.Close
        }
    }

    /**
     * The events that carry lambdas (onPositive, callback) let the screen's dialog answer reach
     * the code that asked for it.
     */
    sealed class Event {

        object WrongUserDialog : Event()

        object CannotOpenSettingsDialog : Event()

        object NavigateToMap : Event()

        object Close : Event()

        object VersionDialog : Event()

        class ShowDeletionConfirmationDialog(val onPositive: () -> Unit) : Event()

        object IqosPairingFailed : Event()

        class IqosUnpairingDialog(val callback: ((Boolean) -> Unit)) : Event()

        object IqosUnpairingFailedDialog : Event()

        object IqosUnpairingNoInternetDialog : Event()

        object NavigateToVerificationFlow : Event()

        class NavigateToCoupons(val couponId: String) : Event()

        class NavigateToLoginWithEmail(
            val email: String? = null,
            val password: String? = null,
            val deletingUser: Boolean = false
        ) : Event()

        object NavigateToLoginWithSmsCode : Event()
    }
}
