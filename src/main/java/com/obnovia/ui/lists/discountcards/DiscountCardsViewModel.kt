/*
 * Backs the discount card screens: it fills each card's stamp state from the user's stash, creates
 * stamps from scanned codes, logs analytics events and turns user actions into Event values for
 * the UI. The card picked for the NFC reader is kept in selectedDiscountCard, so openNfcReader
 * must run before viewDiscountCard(scannedCode), which reads that card and does nothing while it
 * is null. A new stamp is posted to the stamp LiveData first and then passed, with that same
 * LiveData, to the repository.
 */
package com.obnovia.ui.lists.discountcards

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.obnovia.ui.lists.ProductRangeEntityViewModel
import com.obnovia.ui.lists.discountcards.DiscountCardsViewModel.Event.*
import com.obnovia.utils.LocaleUtils
import com.obnovia.utils.analytics.events.discountcard.DiscountCardDetailsSeen
import com.obnovia.utils.analytics.events.discountcard.DiscountCardFilled
import com.obnovia.utils.analytics.events.discountcard.stamp.DiscountCardNfcTagScanned
import com.obnovia.utils.analytics.events.discountcard.stamp.DiscountCardStampAdded
import com.obnovia.utils.analytics.events.discountcard.stamp.DiscountCardStampScanned
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.data.preference.AppPreferences
import obnovia.com.domain.entity.DiscountCard
import obnovia.com.domain.entity.Stamp
import obnovia.com.domain.entity.stash.Stash

/* App Logic */

class DiscountCardsViewModel(
    private val firebaseRepository: FirebaseRepository,
    appPreferences: AppPreferences,
    localeUtils: LocaleUtils
) : ProductRangeEntityViewModel<DiscountCardsViewModel.Event>(appPreferences, localeUtils) {

    /* Vars */

    val stamp = MutableLiveData<Stamp>()

    /**
     * Set only by openNfcReader and read only by viewDiscountCard(scannedCode).
     */
    private var selectedDiscountCard: DiscountCard? = null

    /* Discount Card logic */

    fun extractStampsFromStash(stash: Stash, discountCard: DiscountCard) {
        // Stash cards are looked up by the card's id, so a card with no stash entry gets null here
        // and falls back to zero stamps below.
        val stashDiscountCard = stash.getDiscountCards()[discountCard.id]

        if (discountCard.isMultiFill) {
            // For a multi-fill card, only the entry whose id equals originalId counts stamps; any
            // other id is handled as an already filled copy.
            if (discountCard.id == discountCard.originalId) {
                discountCard.stampsCollected = stashDiscountCard?.stamps ?: 0

            } else {
                // A filled copy uses its own id as the reward coupon and is marked full, e.g.
                // stampsRequired 10 gives stampsCollected 10.
                discountCard.rewardCouponId = discountCard.id
                discountCard.stampsCollected = discountCard.stampsRequired
            }

        } else {
            // A single-fill card is full once the stash holds a reward coupon UUID; the run branch
            // runs only when that UUID or the whole stash entry is null.
            stashDiscountCard?.lastCreatedRewardCouponUUID?.let {
                discountCard.rewardCouponId = it
                discountCard.stampsCollected = discountCard.stampsRequired
            } ?: run { discountCard.stampsCollected = stashDiscountCard?.stamps ?: 0 }
        }
    }

    /**
     * Builds a stamp with a null first field, the current user, the card id, the raw scanned code
     * and the current time in milliseconds.
     */
    fun addStamp(scannedCode: String, discountCard: DiscountCard) {
        load()
        val stamp = Stamp(
            null,
            userId,
            discountCard.id,
            scannedCode,
            System.currentTimeMillis()
        )
        // The new stamp is posted before the repository call, and the same LiveData goes to the
        // repository so the stamp can be published from there.
        this.stamp.postValue(stamp)
        firebaseRepository.addStamp(stamp, this.stamp)
    }

    /**
     * Whole-number percentage truncated toward zero, e.g. 3 of 10 stamps gives 30 and 2 of 3 gives
     * 66.
     */
    fun calculateStampProgress(discountCard: DiscountCard) =
        (discountCard.stampsCollected.toFloat() / discountCard.stampsRequired * 100).toInt()

    /* Event tracking */

    private fun logDiscountCardViewed(discountCard: DiscountCard) {
        DiscountCardDetailsSeen()
            .setDiscountCardInfo(generateListEntityInfo(discountCard))
            .byUser(hashedUserId)
            .log()
    }

    private fun logStampScanned(scannedCode: String, discountCard: DiscountCard) {
        DiscountCardStampScanned()
            .setStampId(scannedCode.substringAfter("https://"))
            .setDiscountCardInfo(generateListEntityInfo(discountCard))
            .byUser(hashedUserId)
            .log()
    }

    fun logStampScannedWithNfcTag(tagId: String) {
        // An empty tag id logs nothing.
        if (tagId.isNotEmpty()) {
            DiscountCardNfcTagScanned()
                .setTagId(tagId)
                .byUser(hashedUserId)
                .log()
        }
    }

    fun logStampAdded(scannedCode: String, discountCard: DiscountCard) {
        DiscountCardStampAdded()
            .setStampId(scannedCode.substringAfter("https://"))
            .setDiscountCardInfo(generateListEntityInfo(discountCard))
            .byUser(hashedUserId)
            .log()
    }

    fun logDiscountCardFilled(discountCard: DiscountCard) {
        DiscountCardFilled()
            .setDiscountCardInfo(generateListEntityInfo(discountCard))
            .byUser(hashedUserId)
            .log()
    }

    /* Actions */

    fun openNfcReader(discountCard: DiscountCard, viaIcon: Boolean) {
        // Kept for the scan result, which arrives later through viewDiscountCard(scannedCode).
        selectedDiscountCard = discountCard
        event { OpenNfcReader(discountCard, viaIcon) }
    }

    fun goToDiscountCard(discountCardId: String, discountCards: List<DiscountCard>?) {
        // A null list or an id that matches no card does nothing; a match is opened with no views
        // to animate.
        discountCards?.let { discountCards ->
            discountCards
                .firstOrNull { it.id == discountCardId }
                ?.let { viewDiscountCard(it, emptyList()) }
        }
    }

    fun viewDiscountCard(discountCard: DiscountCard, transitioningViews: List<View>) {
        logDiscountCardViewed(discountCard)
        event { ViewDiscountCard(discountCard, transitioningViews) }
    }

    fun viewDiscountCard(scannedCode: String) {
        // Logs the scan and the view for the card chosen in openNfcReader, or does nothing if no
        // card was chosen.
        selectedDiscountCard?.let { discountCard ->
            logStampScanned(scannedCode, discountCard)
            logDiscountCardViewed(discountCard)
            event { ViewDiscountCardAfterScan(discountCard, scannedCode) }
        }
    }

    fun navigateToDiscountCards() = event { NavigateToDiscountCards }

    fun navigateToCoupon(couponId: String?) = event { NavigateToCoupon(couponId) }

    fun showNfcDisabledDialog() = event { ShowNfcDisabledDialog }

    fun showNfcNotCapableDialog() = event { ShowDeviceNotCapableOfNfcDialog }

    /* Events */

    sealed class Event {
        class OpenNfcReader(val discountCard: DiscountCard, val viaIcon: Boolean) : Event()
        class ViewDiscountCard(val discountCard: DiscountCard, val transitioningViews: List<View>) : Event()
        class ViewDiscountCardAfterScan(val discountCard: DiscountCard, val scannedCode: String) : Event()

        object NavigateToDiscountCards : Event()
        class NavigateToCoupon(val couponId: String?) : Event()

        object ShowNfcDisabledDialog : Event()
        object ShowDeviceNotCapableOfNfcDialog : Event()
    }
}
