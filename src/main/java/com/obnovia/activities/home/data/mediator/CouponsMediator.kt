package com.obnovia.activities.home.data.mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.time.Instant
import java.util.Timer
import java.util.TimerTask
import obnovia.com.domain.entity.Coupon
import obnovia.com.domain.entity.iqos.IqosUser
import obnovia.com.domain.entity.stash.Stash
import obnovia.com.domain.entity.stash.StashRewardCoupon
import obnovia.com.domain.entity.user.User

/**
 * Filters out the coupons according to certain criteria
 */
class CouponsMediator(
    coupons: LiveData<List<Coupon>>,
    user: LiveData<User>,
    stash: LiveData<Stash>,
    iqosUser: LiveData<IqosUser>
) : DataMediator<List<Coupon>>() {

    /**
     * Any source change recomputes the list with the latest value of every other source. The user
     * comes from getUser() except when the user stream itself emits.
     */
    private val couponsList = MediatorLiveData<List<Coupon>>().apply {
        addSource(coupons) { updateCouponsList(it, this@CouponsMediator.user, stash.value, iqosUser.value) }
        addSource(user) { updateCouponsList(coupons.value, it, stash.value, iqosUser.value) }
        addSource(stash) { updateCouponsList(coupons.value, this@CouponsMediator.user, it, iqosUser.value) }
        addSource(iqosUser) { updateCouponsList(coupons.value, this@CouponsMediator.user, stash.value, it) }
    }

    private var removalTimer: Timer? = null

    override fun get(): MediatorLiveData<List<Coupon>> {
        return couponsList
    }

    private fun updateCouponsList(
        coupons: List<Coupon>?,
        user: User?,
        stash: Stash?,
        iqosUser: IqosUser?
    ) {
        // Nothing is emitted until coupons and user both exist. Stash and IQOS user may be
        // missing.
        if (coupons == null || user == null) return

        val newList = coupons
            .filterNot { it.isIqos() }
            // It is a regular coupon that can only be redeemed once by a user or it is reusable
            .filter { (!it.isRewardCoupon()) && (it.isReusable() || !user.hasCouponBeenRedeemed(it)) }
            // Over-18 coupons stay only if the user is over 18 and wants to see them.
            .filterNot { it.isOver18Coupon() && (!user.isOver18 || !user.showOver18Coupons) }
            .toMutableList()
            .apply {
                // Reward coupons are taken only from the stash. Reward coupons in the plain list
                // were dropped by the filter above.
                addAll(generateRewardCoupons(coupons, stash?.rewardCoupons, user))

                // The user has already logged in to IQOS before so we have an iqosId to match
                // his IQOS account with. Only if that is ok, show the iqos coupons.
                if (user.getIqosId().isNotEmpty() && iqosUser?.getIsPaired() == true && iqosUser.getIsEligible()) {
                    val unredeemedCoupons =
                        coupons.filterNot { !it.isReusable() && user.hasCouponBeenRedeemed(it) }
                    addAll(unredeemedCoupons.filter { it.isIqos() })
                }
            }

        // Only non-reusable coupons with an activation time get an expiry.
        val activatedCoupons = user.getActivatedCoupons()
        removalTimer?.cancel()
        removalTimer = null
        newList
            .filter { isCouponActivated(it, activatedCoupons) }
            .sortedWith(compareByDescending<Coupon> { it.dateValidityStart }.thenByDescending { it.dateLastUpdate })
            .forEach {
                // getValue cannot miss because the filter above kept only ids present in
                // activatedCoupons.
                setupForRemovalIfExpired(it, activatedCoupons.getValue(it.id))
            }

        newList.removeAll { isCouponActivated(it, activatedCoupons) && now() >= activatedCoupons.getValue(it.id) }

        // The final order is by importance, highest first.
        couponsList.postValue(newList.sortedByDescending { it.importance })
    }

    private fun isCouponActivated(
        coupon: Coupon,
        activatedCoupons: Map<String, Long>
    ): Boolean =
        !coupon.isReusable() && activatedCoupons[coupon.id] != null

    /**
     * If [now] is equal or bigger to the expiration date of the coupon then it is immediately
     * marked as redeemed and is removed from the list. Otherwise a timer is set to remove it
     * once it has expired.
     */
    private fun setupForRemovalIfExpired(coupon: Coupon, expirationTime: Long) {
        // expirationTime and now() are both in epoch seconds.
        coupon.dateExpiration = expirationTime
        coupon.isActivated = true

        if (now() >= expirationTime) markAsRedeemed(coupon)
        else scheduleRemoval(coupon)
    }

    private fun scheduleRemoval(coupon: Coupon) {
        val timer = removalTimer ?: Timer().also { removalTimer = it }
        // The delay converts seconds to milliseconds. For example, 90 s left gives a 90000 ms
        // delay. All calls share one Timer, which is replaced on every recompute.
        timer.schedule(object : TimerTask() {
            override fun run() {
                markAsRedeemed(coupon)
            }
        }, (coupon.dateExpiration - now()) * 1000)
    }

    private fun markAsRedeemed(coupon: Coupon) {
        removeCouponFromList(coupon)
        appPreferences.updateUser { addRedeemedCoupon(coupon) }
    }

    private fun removeCouponFromList(coupon: Coupon) {
        val coupons = couponsList.value?.toMutableList()
        coupons?.let {
            coupons.remove(coupon)
        }
        couponsList.postValue(coupons)
    }

    private fun generateRewardCoupons(
        coupons: List<Coupon>,
        rewardCouponsWon: Map<String, StashRewardCoupon>?,
        user: User
    ): List<Coupon> {
        // A win is dropped if its stash key is already redeemed or its coupon id is not in the
        // list. Each copy carries its stash key, so two wins of one coupon yield two entries.
        return rewardCouponsWon
            ?.filterNot { user.hasCouponBeenRedeemed(it.key) }
            ?.map { wonCoupon ->
                // If the coupon has been found from the list of all the coupons
                // we use it as a "base" for constructing the reward coupon
                coupons.find { it.id == wonCoupon.value.id }?.let { base ->
                    base.copy(
                        rawId = wonCoupon.key,
                        originalId = wonCoupon.value.id
                    )
                }
            }
            ?.filterNotNull()
            ?: listOf()
    }

    /**
     * Whole epoch seconds, truncated. For example, 1700000000500 ms becomes 1700000000.
     */
    private fun now(): Long {
        return Instant.now().toEpochMilli() / 1000
    }
}
