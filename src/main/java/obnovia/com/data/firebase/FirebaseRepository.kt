/*
 * Turns each data request into a one-shot query object: every method builds the matching query
 * class, hands it the shared Firestore instance and its arguments, and calls execute() at once.
 * Results reach the caller in one of three ways: pushed into a MutableLiveData the caller owns and
 * observes, passed to a callback taking a nullable value for single reads, or passed as a Boolean
 * to a callback for some writes. The repository holds no state beyond the database reference, so
 * calls can come in any order, and a repeated call simply builds a new query object. Only the
 * contest registration method returns a ListenerRegistration; every other method returns Unit.
 */
package obnovia.com.data.firebase

import androidx.lifecycle.MutableLiveData

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

import obnovia.com.data.firebase.queries.GetPersonalization
import obnovia.com.data.firebase.queries.GetPushData
import obnovia.com.data.firebase.queries.SubscribeToAppConfig
import obnovia.com.data.firebase.queries.SubscribeToCoupons
import obnovia.com.data.firebase.queries.SubscribeToDiscountCards
import obnovia.com.data.firebase.queries.SubscribeToNewFlags
import obnovia.com.data.firebase.queries.SubscribeToShopLocations
import obnovia.com.data.firebase.queries.SubscribeToTobaccoShopDiscounts
import obnovia.com.data.firebase.queries.SubscribeToTopic
import obnovia.com.data.firebase.queries.SubscribeToUserStash
import obnovia.com.data.firebase.queries.attendance.AttendGame
import obnovia.com.data.firebase.queries.attendance.InitGame
import obnovia.com.data.firebase.queries.contest.AttendContest
import obnovia.com.data.firebase.queries.contest.SubscribeToContestRegistration
import obnovia.com.data.firebase.queries.contest.SubscribeToContests
import obnovia.com.data.firebase.queries.externalgames.SubscribeToExternalGameAttendance
import obnovia.com.data.firebase.queries.externalgames.SubscribeToExternalGames
import obnovia.com.data.firebase.queries.game.SubscribeToDiceGame
import obnovia.com.data.firebase.queries.game.SubscribeToGameConfig
import obnovia.com.data.firebase.queries.game.SubscribeToWheelGame
import obnovia.com.data.firebase.queries.stamp.AddStamp
import obnovia.com.data.firebase.queries.user.AddLogEvent
import obnovia.com.data.firebase.queries.user.AddUserModal
import obnovia.com.data.firebase.queries.user.DeleteUser
import obnovia.com.data.firebase.queries.user.GetUser
import obnovia.com.data.firebase.queries.user.SubscribeToDeletedUsers
import obnovia.com.data.firebase.queries.user.SubscribeToDeletedUsersConfig
import obnovia.com.data.firebase.queries.user.SubscribeToUser
import obnovia.com.data.firebase.queries.user.SubscribeToUserModals
import obnovia.com.data.firebase.queries.user.UpdateUser
import obnovia.com.data.firebase.queries.user.iqos.GetIqosUser
import obnovia.com.data.firebase.queries.user.iqos.SubscribeToIqosUser
import obnovia.com.domain.entity.Coupon
import obnovia.com.domain.entity.DiscountCard
import obnovia.com.domain.entity.LogEvent
import obnovia.com.domain.entity.NewFlag
import obnovia.com.domain.entity.Personalization
import obnovia.com.domain.entity.Push
import obnovia.com.domain.entity.ShopDiscount
import obnovia.com.domain.entity.ShopLocation
import obnovia.com.domain.entity.Stamp
import obnovia.com.domain.entity.appconfig.AppConfig
import obnovia.com.domain.entity.externalgames.ExternalGame
import obnovia.com.domain.entity.externalgames.ExternalGameAttendance
import obnovia.com.domain.entity.game.DiceGame
import obnovia.com.domain.entity.game.GameAttendance
import obnovia.com.domain.entity.game.GameConfig
import obnovia.com.domain.entity.game.WheelGame
import obnovia.com.domain.entity.game.contest.Contest
import obnovia.com.domain.entity.game.contest.ContestRegistration
import obnovia.com.domain.entity.iqos.IqosUser
import obnovia.com.domain.entity.stash.Stash
import obnovia.com.domain.entity.user.DeletedUser
import obnovia.com.domain.entity.user.DeletedUserConfig
import obnovia.com.domain.entity.user.User
import obnovia.com.domain.entity.user.UserModal

/**
 * The Firestore instance is injected once and shared by every query built below except
 * SubscribeToTopic.
 */
class FirebaseRepository(private val database: FirebaseFirestore) {

    fun subscribeToTopic() {
        // SubscribeToTopic is the only query here that gets neither the database nor any argument,
        // so nothing the caller passes can affect it.
        SubscribeToTopic().execute()
    }

    fun subscribeToContests(contestList: MutableLiveData<List<Contest>>) {
        // Returns Unit, so no handle for stopping this query is exposed here, unlike
        // subscribeToContestRegistration.
        SubscribeToContests(database, contestList).execute()
    }

    fun attendContest(registration: ContestRegistration) {
        // Passes no callback and no LiveData, so the caller gets no success or failure signal from
        // this write.
        AttendContest(database, registration).execute()
    }

    /**
     * The contest id and the user id are both passed on unchanged to a single query. Removing the
     * returned registration ends the stream.
     */
    fun subscribeToContestRegistration(
        contestId: String,
        userId: String,
        contestRegistration: MutableLiveData<ContestRegistration>
    ): ListenerRegistration =
        SubscribeToContestRegistration(database, contestId, userId, contestRegistration).apply { execute() }.listenerRegistration

    /**
     * Shop locations arrive as a plain List, not a LiveData, so the caller must already hold them
     * at call time; they are forwarded unchanged with the coupon LiveData.
     */
    fun subscribeToCoupons(couponList: MutableLiveData<List<Coupon>>, shopLocations: List<ShopLocation>) {
        SubscribeToCoupons(database, couponList, shopLocations).execute()
    }

    fun subscribeToNewFlags(newFlag: MutableLiveData<NewFlag>) {
        SubscribeToNewFlags(database, newFlag).execute()
    }

    fun subscribeToAppConfig(appConfig: MutableLiveData<AppConfig>) {
        SubscribeToAppConfig(database, appConfig).execute()
    }

    fun subscribeToDiscountCards(
        discountCardList: MutableLiveData<List<DiscountCard>>,
        showOver18DiscountCards: Boolean
    ) {
        // The over-18 flag is fixed when the query object is built, so using a different value
        // means calling this method again.
        SubscribeToDiscountCards(database, discountCardList, showOver18DiscountCards).execute()
    }

    fun subscribeToStash(userId: String, stash: MutableLiveData<Stash>) {
        SubscribeToUserStash(database, userId, stash).execute()
    }

    fun subscribeToUser(userId: String, user: MutableLiveData<User>) {
        SubscribeToUser(database, userId, user).execute()
    }

    fun subscribeToDeletedUsers(deletedUsers: MutableLiveData<List<DeletedUser>>) {
        SubscribeToDeletedUsers(database, deletedUsers).execute()
    }
    fun subscribeToDeletedUsersConfig(deletedUsersConfig: MutableLiveData<DeletedUserConfig>) {
        SubscribeToDeletedUsersConfig(database, deletedUsersConfig).execute()
    }

    fun getUser(userId: String, user: (User?) -> Unit) {
        // A single read: the result goes to a callback rather than a LiveData, and its type is
        // nullable, so the callback must handle a null User.
        GetUser(database, userId, user).execute()
    }

    fun updateUser(user: User, wasSuccessful: (Boolean) -> Unit = {}) {
        // The default empty lambda lets callers ignore the outcome; pass a callback to learn
        // whether the query reported success.
        UpdateUser(database, user, wasSuccessful).execute()
    }

    fun deleteUser(userId: String, wasSuccessful: (Boolean) -> Unit = {}) {
        // Uses the same Boolean callback pattern as updateUser, but only the user id is passed in.
        DeleteUser(database, userId, wasSuccessful).execute()
    }

    fun subscribeToIqosUser(userId: String, iqosUser: MutableLiveData<IqosUser>) {
        SubscribeToIqosUser(database, userId, iqosUser).execute()
    }

    fun getIqosUser(userId: String, iqosUser: (IqosUser?) -> Unit) {
        // Mirrors getUser: a nullable IqosUser goes to the callback, while subscribeToIqosUser
        // above fills a LiveData instead.
        GetIqosUser(database, userId, iqosUser).execute()
    }

    fun subscribeToUserModals(userId: String, userModals: MutableLiveData<List<UserModal>>) {
        SubscribeToUserModals(database, userId, userModals).execute()
    }

    fun addLogEvent(userId: String, logEvent: LogEvent) {
        // This write and addUserModal below are both keyed by userId, and neither passes a
        // callback or LiveData back to the caller.
        AddLogEvent(database, userId, logEvent).execute()
    }

    fun addUserModal(userId: String, userModal: UserModal) {
        AddUserModal(database, userId, userModal).execute()
    }

    fun subscribeToShopLocations(shopLocationList: MutableLiveData<List<ShopLocation>>) {
        SubscribeToShopLocations(database, shopLocationList).execute()
    }

    fun getPersonalization(personalizationId: String, personalization: (Personalization?) -> Unit) {
        GetPersonalization(database, personalizationId, personalization).execute()
    }

    fun getPushData(id: String, push: (Push?) -> Unit) {
        // The id is forwarded unchanged, and the callback must handle a null Push.
        GetPushData(database, id, push).execute()
    }

    fun addStamp(stamp: Stamp, liveStamp: MutableLiveData<Stamp>) {
        // Along with the stamp to write, the caller supplies a LiveData that the query receives,
        // so any outcome has to be observed there because nothing is returned.
        AddStamp(database, stamp, liveStamp).execute()
    }

    fun initGame(attendance: GameAttendance, liveAttendance: MutableLiveData<GameAttendance>) {
        // The full attendance and a result LiveData are both handed to InitGame, whereas
        // attendGame below forwards far less.
        InitGame(database, attendance, liveAttendance).execute()
    }

    fun attendGame(attendance: GameAttendance) {
        // Only the value from getId() reaches AttendGame; the attendance's other fields are not
        // passed on, and no result comes back to the caller.
        AttendGame(database, attendance.getId()).execute()
    }

    fun subscribeToGameConfig(gameConfig: MutableLiveData<GameConfig>) {
        SubscribeToGameConfig(database, gameConfig).execute()
    }

    fun subscribeToDiceGame(diceGame: MutableLiveData<DiceGame>) {
        SubscribeToDiceGame(database, diceGame).execute()
    }

    fun subscribeToWheelGame(wheelGame: MutableLiveData<WheelGame>) {
        SubscribeToWheelGame(database, wheelGame).execute()
    }

    fun subscribeToTobaccoShopDiscounts(shopDiscounts: MutableLiveData<List<ShopDiscount>>) {
        SubscribeToTobaccoShopDiscounts(database, shopDiscounts).execute()
    }

    fun subscribeToExternalGames(externalGames: MutableLiveData<List<ExternalGame>>) {
        SubscribeToExternalGames(database, externalGames).execute()
    }

    fun subscribeToExternalGameAttendance(userId: String, externalGameAttendance: MutableLiveData<ExternalGameAttendance>) {
        // The only external-games query keyed by user; subscribeToExternalGames above takes no
        // user id.
        SubscribeToExternalGameAttendance(database, userId, externalGameAttendance).execute()
    }
}
