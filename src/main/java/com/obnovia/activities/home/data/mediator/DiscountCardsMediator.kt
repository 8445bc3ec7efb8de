/*
 * Merges the discount card, coupon, stash and user LiveData into one card list that is rebuilt
 * whenever any source emits. Each source callback reads the other sources' current values and
 * passes them to updateDiscountCardsList, which posts the result. Cards holding an unredeemed
 * reward coupon come first, then ordinary cards with stamps taken from the stash.
 */
package com.obnovia.activities.home.data.mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import obnovia.com.domain.entity.Coupon
import obnovia.com.domain.entity.DiscountCard
import obnovia.com.domain.entity.stash.Stash
import obnovia.com.domain.entity.user.User

class DiscountCardsMediator(
    discountCards: LiveData<List<DiscountCard>>,
    coupons: LiveData<List<Coupon>>,
    stash: LiveData<Stash?>,
    user: LiveData<User?>
) : DataMediator<List<DiscountCard>>() {

    private val discountCardsList = MediatorLiveData<List<DiscountCard>>()

    init {
        // Inside init, user names the constructor LiveData, so the first three callbacks pass
        // this.user, the user read from preferences. Only the user source passes its emitted
        // value, and it ignores null.
        discountCardsList.addSource(discountCards) { list -> updateDiscountCardsList(list, coupons.value, stash.value, this.user) }
        discountCardsList.addSource(coupons) { list -> updateDiscountCardsList(discountCards.value, list, stash.value, this.user) }
        discountCardsList.addSource(stash) { stash -> updateDiscountCardsList(discountCards.value, coupons.value, stash, this.user) }
        discountCardsList.addSource(user) { user -> if (user != null) updateDiscountCardsList(discountCards.value, coupons.value, stash.value, user) }
    }

    override fun get() = discountCardsList

    private fun updateDiscountCardsList(
        discountCards: List<DiscountCard>?,
        coupons: List<Coupon>?,
        stash: Stash?,
        user: User?
    ) {
        // Nothing is posted until cards, coupons and a user are all present. A null stash is
        // allowed and only means that no stamps or rewards are taken from it.
        if (
            discountCards != null &&
            coupons != null &&
            user != null
        ) {
            val rewardDiscountCards = mutableListOf<DiscountCard>()
            val discountCardsList = mutableListOf<DiscountCard>()

            discountCards
                .filter { !it.isMultiFill }
                .forEach {
                    // Cards from the source list are changed in place. A card whose last reward
                    // coupon has already been redeemed is added to neither list, so it drops out
                    // of the result.
                    when (val lastRewardCouponUUID = stash?.discountCards?.get(it.id)?.lastCreatedRewardCouponUUID) {
                        null -> {
                            // Stamps are only taken over when the stash holds an entry for this card
                            stash?.discountCards?.get(it.id)?.let { stashDiscountCard ->
                                it.stampsCollected = stashDiscountCard.getStamps()
                            }
                            discountCardsList += it
                        }
                        else -> {
                            if (!user.hasCouponBeenRedeemed(lastRewardCouponUUID)) {
                                it.rewardCouponId = lastRewardCouponUUID
                                it.stampsCollected = it.stampsRequired
                                rewardDiscountCards += it
                            }
                        }
                    }
                }

            discountCards
                .filter { it.isMultiFill }
                .forEach { discountCard ->
                    val discountCardValueFromStash = stash?.discountCards?.get(discountCard.id)
                    // Multi-fill cards always stay in the ordinary list, with zero stamps when the
                    // stash has no entry for them.
                    discountCard.stampsCollected = discountCardValueFromStash?.stamps ?: 0
                    discountCardsList += discountCard

                    if (discountCardValueFromStash?.lastCreatedRewardCouponUUID != null) {
                        // The stash cannot be null here, because the entry was read from it. Each
                        // unredeemed reward coupon of this card produces its own full copy, so two
                        // open coupons add two reward cards.
                        stash!!.getRewardCoupons()
                            .filterValues { it.discountCardId == discountCard.id }
                            .filterKeys { !user.hasCouponBeenRedeemed(it) }
                            .map { discountCard.copy(
                                rewardCouponId = it.key,
                                lastCreatedRewardCouponUUID = it.key,
                                stampsCollected = discountCard.stampsRequired,
                                // The reward coupon's key, not the card's id: an id other than
                                // originalId marks a filled copy in extractStampsFromStash.
                                id = it.key
                            )
                            }.forEach {
                                rewardDiscountCards.add(it)
                            }
                    }
                }

            // Cards with an unredeemed reward coupon come first
            rewardDiscountCards.addAll(discountCardsList)

            // postValue hands the list to the main thread. For example, reward cards [R1] and
            // ordinary cards [A, B] post [R1, A, B].
            this.discountCardsList.postValue(rewardDiscountCards)
        }
    }
}
