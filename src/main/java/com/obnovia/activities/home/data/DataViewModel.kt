/*
 * Loads the home screen's data from Firebase into private MutableLiveData holders and exposes
 * read-only LiveData to the UI. Four mediators combine the raw holders into derived lists, with
 * several holders shared among them, such as the stash, which feeds all four. subscribeToData must
 * run first, because it starts every subscription. Coupons wait for shop locations, and attendance
 * tracking waits for external games, so those subscriptions start in a fixed order. Games played
 * on the current Zurich day are flagged as already used against the server's clock.
 */
package com.obnovia.activities.home.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnovia.activities.home.data.mediator.CouponsMediator
import com.obnovia.activities.home.data.mediator.DiscountCardsMediator
import com.obnovia.activities.home.data.mediator.GamesMediator
import com.obnovia.activities.home.data.mediator.PersonalizationMediator
import com.obnovia.utils.extensions.observeOnce
import java.time.ZoneId
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.data.firebase.functions.GetServerUtcTime
import obnovia.com.data.preference.AppPreferences
import obnovia.com.domain.entity.Coupon
import obnovia.com.domain.entity.DiscountCard
import obnovia.com.domain.entity.NewFlag
import obnovia.com.domain.entity.Personalization
import obnovia.com.domain.entity.ShopLocation
import obnovia.com.domain.entity.base.ValidityEntity
import obnovia.com.domain.entity.externalgames.ExternalGame
import obnovia.com.domain.entity.externalgames.ExternalGameAttendance
import obnovia.com.domain.entity.game.DiceGame
import obnovia.com.domain.entity.game.GameConfig
import obnovia.com.domain.entity.game.WheelGame
import obnovia.com.domain.entity.game.contest.Contest
import obnovia.com.domain.entity.iqos.IqosUser
import obnovia.com.domain.entity.stash.Stash
import obnovia.com.domain.entity.user.User
import obnovia.com.domain.entity.user.UserModal

class DataViewModel(
    private val firebaseRepository: FirebaseRepository,
    private val appPreferences: AppPreferences
) : ViewModel() {

    private val _shopLocations = MutableLiveData<List<ShopLocation>>()
    private val _coupons = MutableLiveData<List<Coupon>>()
    private val _discountCards = MutableLiveData<List<DiscountCard>>()
    private val _stash = MutableLiveData<Stash>()
    private val contests = MutableLiveData<List<Contest>>()
    private val gameConfig = MutableLiveData<GameConfig>()
    private val wheelGame = MutableLiveData<WheelGame>()
    private val diceGame = MutableLiveData<DiceGame>()
    private val newFlags = MutableLiveData<NewFlag>()
    private val _user = MutableLiveData<User>()
    private val userModals = MutableLiveData<List<UserModal>>()
    private val _iqosUser = MutableLiveData<IqosUser>()
    private val externalGames = MutableLiveData<List<ExternalGame>>()
    private val _externalGameAttendance = MutableLiveData<ExternalGameAttendance>()

    /**
     * Each mediator is built with the same holder instances that the repository fills, so one
     * update, for example to _stash, reaches the coupons, discount cards, games and
     * personalization outputs together.
     */
    private val couponsMediator = CouponsMediator(_coupons, _user, _stash, _iqosUser)
    private val discountCardsMediator = DiscountCardsMediator(_discountCards, _coupons, _stash, _user)
    private val gamesMediator = GamesMediator(contests, gameConfig, diceGame, wheelGame, _stash, externalGames)
    private val personalizationMediator = PersonalizationMediator(_stash, userModals)

    /**
     * These getters return each mediator's own LiveData rather than a raw holder, so the UI sees
     * only the combined and filtered result.
     */
    val coupons: LiveData<List<Coupon>>
        get() = couponsMediator.get()

    val discountCards: LiveData<List<DiscountCard>>
        get() = discountCardsMediator.get()

    val gameAndContests: LiveData<List<ValidityEntity>>
        get() = gamesMediator.get()
    val personalization: LiveData<Personalization>
        get() = personalizationMediator.get()
    val stash: LiveData<Stash>
        get() = _stash
    val newFlag: LiveData<NewFlag>
        get() = newFlags
    val shopLocations: LiveData<List<ShopLocation>>
        get() = _shopLocations
    /**
     * Read from appPreferences on each access, not from _user, so the id and the over-18 setting
     * come from the stored user at the time of the call.
     */
    val user: User
        get() = appPreferences.getUser()
    val iqosUser: LiveData<IqosUser>
        get() = _iqosUser
    val externalGameAttendance: LiveData<ExternalGameAttendance>
        get() = _externalGameAttendance

    /**
     * The user id is read once here and reused by every per-user subscription.
     */
    fun subscribeToData() {
        subscribeToShopLocationsForCoupons()

        val userId = user.getUserId()

        firebaseRepository.subscribeToUser(userId, _user)
        firebaseRepository.subscribeToDiscountCards(_discountCards, user.showOver18Coupons)
        firebaseRepository.subscribeToGameConfig(gameConfig)
        firebaseRepository.subscribeToDiceGame(diceGame)
        firebaseRepository.subscribeToWheelGame(wheelGame)
        firebaseRepository.subscribeToContests(contests)
        firebaseRepository.subscribeToStash(userId, _stash)
        firebaseRepository.subscribeToNewFlags(newFlags)
        firebaseRepository.subscribeToUserModals(userId, userModals)
        firebaseRepository.subscribeToTopic()
        firebaseRepository.subscribeToIqosUser(userId, _iqosUser)

        subscribeToExternalGames()
    }

    /**
     * Subscribes to discount cards again with the current showOver18Coupons value, so a changed
     * preference takes effect without restarting the other subscriptions.
     */
    fun updateDiscountCards() {
        firebaseRepository.subscribeToDiscountCards(_discountCards, user.showOver18Coupons)
    }

    /**
     * Coupons are requested only after shop locations arrive, because subscribeToCoupons takes the
     * location list as an argument.
     */
    private fun subscribeToShopLocationsForCoupons() {
        firebaseRepository.subscribeToShopLocations(_shopLocations)

        _shopLocations.observeOnce { shopLocations ->
            firebaseRepository.subscribeToCoupons(_coupons, shopLocations!!)
        }
    }

    /**
     * Attendance tracking starts only after the first game list arrives, so
     * checkAlreadyPlayedExternalGames has games to match attendances against.
     */
    private fun subscribeToExternalGames() {
        firebaseRepository.subscribeToExternalGames(externalGames)

        externalGames.observeOnce {
            subscribeToExternalGameAttendance()
        }
    }

    private fun subscribeToExternalGameAttendance() {
        firebaseRepository.subscribeToExternalGameAttendance(user.getUserId(), _externalGameAttendance)
        // Every attendance update runs the check again, which can set alreadyUsed on games that
        // were already loaded.
        _externalGameAttendance.observeForever {
            checkAlreadyPlayedExternalGames()
        }
    }

    /**
     * Marks the external games as already used when their last attendance falls on the
     * server's current day (Zurich time) or later.
     */
    private fun checkAlreadyPlayedExternalGames() {
        // Returns early until both the games and the attendance are present, since the check needs
        // each game's attendance entry.
        if (externalGames.value.isNullOrEmpty() || _externalGameAttendance.value == null) return

        // The list is captured before the asynchronous server-time call, and its items are changed
        // in place and posted back when the call succeeds.
        val externalGamesCopy = externalGames.value!!

        // Uses the server's time rather than the device clock, so a wrong device clock does not
        // change the result.
        GetServerUtcTime().execute().addOnSuccessListener { serverTime ->
            val lastAttendances = _externalGameAttendance.value!!.lastAttendances

            externalGamesCopy.forEach {
                val attendanceEntry = lastAttendances[it.gameId]

                if (attendanceEntry != null) {
                    val lastAttendance = attendanceEntry.attendedAt
                    val zoneId = ZoneId.of("Europe/Zurich")
                    // Both instants are turned into Zurich calendar days. For example, an
                    // attendance at 23:30 UTC in summer (UTC+2) counts as the next Zurich day.
                    val serverZonedDate = serverTime.atZone(zoneId).toLocalDate()
                    val lastPlayedZonedDate =
                        lastAttendance!!.toDate().toInstant().atZone(zoneId).toLocalDate()

                    // True when the last play is on the server's day or later. A play on an
                    // earlier day gives false, so the game counts as playable again.
                    it.alreadyUsed =
                        lastPlayedZonedDate == serverZonedDate || serverZonedDate.isBefore(
                            lastPlayedZonedDate
                        )
                }
            }

            // postValue works from the listener's thread and republishes the list to
            // externalGames, which GamesMediator was built with.
            externalGames.postValue(externalGamesCopy)
        }
    }

    fun addModalWithTimeStamp(personalizationId: String) =
        personalizationMediator.addModalWithTimeStamp(personalizationId)

    fun getIsGridCouponsLayoutEnabled() = appPreferences.getIsGridCouponsLayoutEnabled()

    fun setIsGridCouponsLayoutEnabled(value: Boolean) {
        appPreferences.setIsGridCouponsLayoutEnabled(value)
    }
}
