/*
 * Runs the coupon list and detail screens. It logs analytics when coupons are selected, viewed,
 * shared and activated, keeps coupon-related flags in AppPreferences, and turns UI requests into
 * Event values sent through the inherited event builder. Activation runs from activateCoupon to
 * logCouponActivated and then to activateCouponAndStoreUser. That last step waits for
 * checkTimeIntegrity before it marks the coupon activated, sets its expiry and saves it on the
 * stored user. The only state held here is selectedCoupon, which is set by selectCoupon.
 */
package com.obnovia.ui.lists.coupons

import android.view.View
import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsLogger
import com.obnovia.ui.lists.ProductRangeEntityViewModel
import com.obnovia.utils.LocaleUtils
import com.obnovia.utils.TimeIntegrityFailureReason
import com.obnovia.utils.analytics.events.coupon.CouponActivated
import com.obnovia.utils.analytics.events.coupon.CouponDetailsSeen
import com.obnovia.utils.analytics.events.coupon.CouponGallerySeen
import com.obnovia.utils.analytics.events.coupon.CouponShared
import com.obnovia.utils.analytics.events.coupon.RewardCouponActivated
import com.obnovia.utils.analytics.events.coupon.RewardCouponDetailsSeen
import com.obnovia.utils.analytics.events.coupon.iqos.IqosCouponActivated
import com.obnovia.utils.analytics.events.coupon.over18.Over18CouponActivated
import com.obnovia.utils.checkTimeIntegrity
import obnovia.com.data.firebase.functions.IqosCouponActivation
import obnovia.com.data.preference.AppPreferences
import obnovia.com.data.preference.BooleanPreference
import obnovia.com.domain.entity.Coupon

class CouponsViewModel(
    private val appPreferences: AppPreferences,
    localeUtils: LocaleUtils,
    private val metaLogger: AppEventsLogger,
) : ProductRangeEntityViewModel<CouponsViewModel.Event>(appPreferences, localeUtils) {

    /**
     * The screen handles these events. Dialog events carry the onPositive lambda that the caller
     * passed in, unchanged.
     */
    sealed class Event {
        class ActivateCouponDialog(val coupon: Coupon, val onPositive: () -> Unit) : Event()
        class OpenShareView(val shortLink: String) : Event()
        class ShowCouponNotAvailableDialog(val onPositive: () -> Unit) : Event()
        class ShowCouponAlreadyUsedDialog(val onPositive: () -> Unit) : Event()
        object ShowTimeIntegrityFailedDialog : Event()
        object DismissCouponNotAvailableDialog : Event()
        object ShowCouponRedeemCommonErrorDialog : Event()
        /**
         * This event holds references to the Views used in the screen transition.
         */
        class ViewCoupon(val coupon: Coupon, val wasRedeemButtonClicked: Boolean, val transitioningViews: List<View>) : Event()
        object NavigateToCoupons : Event()
        class NavigateToMap(val coupon: Coupon) : Event()
    }

    /**
     * Stays null until selectCoupon runs, and only selectCoupon writes it.
     */
    var selectedCoupon: Coupon? = null
        private set

    /**
     * Reads the preference again on every access, so a saved change shows up at once.
     */
    val isGridCouponLayoutEnabled get() = appPreferences[BooleanPreference.IS_GRID_COUPON_LAYOUT_ENABLED]

    private fun logCouponSelected(coupon: Coupon) {
        CouponGallerySeen()
            .setCouponInfo(coupon.generateListEntityInfo())
            .byUser(hashedUserId)
            .log()
    }

    /**
     * Reward coupons get their own details event instead of the generic one.
     */
    private fun logCouponViewed(coupon: Coupon) {
        if (coupon.isRewardCoupon()) {
            RewardCouponDetailsSeen()
                .setCouponInfo(coupon.generateListEntityInfo())
                .byUser(hashedUserId)
                .log()
        } else {
            CouponDetailsSeen()
                .setCouponInfo(coupon.generateListEntityInfo())
                .byUser(hashedUserId)
                .log()
        }
    }

    private fun logCouponShared(coupon: Coupon) {
        CouponShared()
            .setCouponInfo(coupon.generateListEntityInfo())
            .byUser(hashedUserId)
            .log()
    }

    /**
     * Each call logs one of two activation events. A non-reward coupon may also get one IQOS or
     * over-18 event. Every call also sends the COUPON_REDEEMED event to the Meta logger, with the
     * coupon's ean as the content id.
     */
    private fun logCouponActivated(coupon: Coupon) {
        if (coupon.isRewardCoupon()) {
            // Uses originalId when it is present and falls back to id when it is null.
            RewardCouponActivated()
                .setCouponId(coupon.originalId ?: coupon.id)
                .setCouponInfo(coupon.generateListEntityInfo())
                .byUser(hashedUserId)
                .log()
        } else {
            CouponActivated()
                .setCouponId(coupon.originalId ?: coupon.id)
                .setCouponInfo(coupon.generateListEntityInfo())
                .byUser(hashedUserId)
                .log()
            // IQOS is checked first, so a coupon that is both IQOS and over-18 logs only the IQOS
            // event.
            if (coupon.isIqos()) {
                logIqosCouponActivated(coupon)
            } else if (coupon.isOver18Coupon()) {
                logOver18CouponActivated(coupon)
            }
        }
        val bundle = bundleOf("fb_content_id" to coupon.ean)
        metaLogger.logEvent("COUPON_REDEEMED", bundle)
    }

    /**
     * A reusable IQOS coupon also runs an IqosCouponActivation call with the "de" title and the
     * user's IQOS id before the event is logged.
     */
    private fun logIqosCouponActivated(coupon: Coupon) {
        if (coupon.isReusable()) {
            IqosCouponActivation(coupon.id, coupon.title.stringByLocale("de"), appPreferences.getUser().getIqosId()).execute()
        }
        // Converts milliseconds to whole seconds, so 1_700_000_123_456 becomes 1_700_000_123.
        IqosCouponActivated()
                .at(System.currentTimeMillis() / 1000)
                .setCouponInfo(coupon.id)
                .byUser(appPreferences.getUser().getUserId())
                .log()
    }

    private fun logOver18CouponActivated(coupon: Coupon) {
        Over18CouponActivated()
                .at(System.currentTimeMillis() / 1000)
                .setCouponInfo(coupon.id)
                .byUser(appPreferences.getUser().getUserId())
                .log()

    }

    /**
     * This flag decides whether the activation confirmation dialog should be shown.
     * setDoShowActivateCouponDialog persists it.
     */
    fun doShowActivateCouponDialog(): Boolean = appPreferences[BooleanPreference.DO_SHOW_ACTIVATE_COUPON_DIALOG]

    fun setDoShowActivateCouponDialog(doShowActivateCouponDialog: Boolean) {
        appPreferences.save(BooleanPreference.DO_SHOW_ACTIVATE_COUPON_DIALOG, doShowActivateCouponDialog)
    }

    fun selectCoupon(coupon: Coupon) {
        logCouponSelected(coupon)
        selectedCoupon = coupon
    }

    /**
     * There are three cases. A coupon that is not yet activated is logged and then activated. An
     * activated reusable coupon is only logged again. An activated non-reusable coupon does
     * nothing.
     */
    fun activateCoupon(coupon: Coupon) {
        if (!coupon.isActivated || coupon.isReusable()) {
            logCouponActivated(coupon)
        }
        if (!coupon.isActivated) {
            activateCouponAndStoreUser(coupon)
        }
    }

    private fun activateCouponAndStoreUser(coupon: Coupon) {
        // The success lambda changes the passed Coupon in place and then saves it on the user. A
        // failure leaves the coupon unchanged and shows a dialog instead.
        checkTimeIntegrity(
            { time ->
                coupon.isActivated = true
                // The expiry is computed from the time passed into the success callback, not read
                // from the device clock here.
                coupon.setExpirationDateFromMsTimestamp(time.toEpochMilli())
                appPreferences.updateUser {
                    addActivatedCoupon(coupon)
                }
            },
            { reason ->
                when (reason) {
                    // Each failure reason maps to its own dialog event.
                    TimeIntegrityFailureReason.Failed -> showTimeIntegrityFailedDialog()
                    TimeIntegrityFailureReason.Unknown -> showCouponRedeemCommonErrorDialog()
                }
            },
        )
    }

    fun viewCoupon(coupon: Coupon, wasRedeemButtonClicked: Boolean, transitioningViews: List<View>) {
        logCouponViewed(coupon)
        event {
            Event.ViewCoupon(coupon, wasRedeemButtonClicked, transitioningViews)
        }
    }

    /**
     * Calls finish() before it emits the share event carrying the short link.
     */
    fun openShareView(coupon: Coupon, shortLink: String) {
        logCouponShared(coupon)
        finish()
        event {
            Event.OpenShareView(shortLink)
        }
    }

    /**
     * These one-line wrappers only build and emit one event each, with no logging.
     */
    fun showCouponNotAvailableDialog(onPositive: () -> Unit) = event {
        Event.ShowCouponNotAvailableDialog(onPositive)
    }

    fun dismissCouponNotAvailableDialog() = event {
        Event.DismissCouponNotAvailableDialog
    }

    fun showCouponAlreadyUsedDialog(onPositive: () -> Unit) = event {
        Event.ShowCouponAlreadyUsedDialog(onPositive)
    }

    fun showActivateCouponDialog(coupon: Coupon, onPositive: () -> Unit) = event {
        Event.ActivateCouponDialog(coupon, onPositive)
    }

    fun showTimeIntegrityFailedDialog() = event {
        Event.ShowTimeIntegrityFailedDialog
    }

    fun showCouponRedeemCommonErrorDialog() = event {
        Event.ShowCouponRedeemCommonErrorDialog
    }

    fun navigateToCoupons() = event {
        Event.NavigateToCoupons
    }

    fun navigateToMap(coupon: Coupon) = event {
        Event.NavigateToMap(coupon)
    }
}
