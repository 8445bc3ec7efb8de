/*
 * Merges external games, contests and the one current game into a single list, sorted newest
 * validity start first, and publishes it through a MediatorLiveData. Each source change updates
 * localList, the working copy, through replaceList or one of the remove helpers, and then posts
 * the result. localList is the source of truth because postValue delivers later and the LiveData
 * value may lag. Each contest also gets its own registration stream, observed forever, whose
 * updates set the contest's used flag and put it back into the list. Those streams are stopped and
 * rebuilt each time a new contest list arrives.
 */
package com.obnovia.activities.home.data.mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import obnovia.com.domain.entity.base.ValidityEntity
import obnovia.com.domain.entity.externalgames.ExternalGame
import obnovia.com.domain.entity.game.DiceGame
import obnovia.com.domain.entity.game.Game
import obnovia.com.domain.entity.game.GameAttendance
import obnovia.com.domain.entity.game.GameConfig
import obnovia.com.domain.entity.game.WheelGame
import obnovia.com.domain.entity.game.contest.Contest
import obnovia.com.domain.entity.game.contest.ContestRegistration
import obnovia.com.domain.entity.stash.Stash
import obnovia.com.domain.entity.user.User

class GamesMediator constructor(
    contests: LiveData<List<Contest>>,
    gameConfig: LiveData<GameConfig>,
    private val diceGame: LiveData<DiceGame>,
    private val wheelGame: LiveData<WheelGame>,
    private val stash: LiveData<Stash>,
    externalGames: LiveData<List<ExternalGame>>
) : DataMediator<List<ValidityEntity>>() {

    private val gameAndContestsList = MediatorLiveData<List<ValidityEntity>>()
    /**
     * Stays null until the first entity arrives; replaceList then starts it as a one-item list,
     * and the remove helpers do nothing while it is null.
     */
    private var localList: List<ValidityEntity>? = null
    /**
     * Holds one closure per contest subscription; each closure removes both the repository
     * listener and the forever-observer.
     */
    private val stopContestRegistrations = mutableListOf<() -> Unit>()

    init {
        gameAndContestsList.addSource(externalGames) { configureExternalGames(it) }
        gameAndContestsList.addSource(contests) { configureContests(it, user) }
        gameAndContestsList.addSource(gameConfig) { configureGame(it, user) }
        // Dice, wheel and stash changes rerun the config-based choice with the current config
        // value; while that is null, nothing happens.
        gameAndContestsList.addSource(diceGame) {
            configureGame(gameConfig.value, user)
        }
        gameAndContestsList.addSource(wheelGame) {
            configureGame(gameConfig.value, user)
        }
        gameAndContestsList.addSource(stash) {
            configureGame(gameConfig.value, user)
        }
    }

    override fun get() = gameAndContestsList

    private fun configureContests(contests: List<Contest>?, user: User) {
        contests?.let {
            // The previous list's registration streams stop here, so they can't re-add a contest.
            stopContestRegistrations.forEach { it() }
            stopContestRegistrations.clear()
            it.forEach { contest ->
                MutableLiveData<ContestRegistration>().apply {
                    // Registration updates are written into this MutableLiveData, which the
                    // observer below turns into calls to configureContest.
                    val listener = firebaseRepository.subscribeToContestRegistration(
                        contest.id,
                        user.getUserId(),
                        this
                    )
                    val observer = Observer<ContestRegistration?> { configureContest(contest, it) }
                    // observeForever has no lifecycle to end it, so the closure stored next is the
                    // only thing that detaches it.
                    observeForever(observer)
                    stopContestRegistrations += { listener.remove(); removeObserver(observer) }
                }
            }
            // Drops every listed contest that the latest contest list no longer contains.
            removeContestsFromList(it)
        }
    }

    private fun configureExternalGames(externalGames: List<ExternalGame>?) {
        externalGames?.let {
            // Only ExternalGame entries missing from the new list are dropped; other entries stay,
            // and each incoming game is then upserted by id.
            localList = localList
                ?.filterNot { entity -> entity is ExternalGame && it.none { game -> game.id == entity.id } }
                ?.also { list -> gameAndContestsList.postValue(list) }
            it.forEach {
                replaceList(it)
            }
        }
    }

    private fun configureContest(contest: Contest, contestRegistration: ContestRegistration?) {
        // A null registration means the user has none for this contest, so the flag is false.
        contest.alreadyUsed = contestRegistration != null
        replaceList(contest)
    }

    private fun configureGame(gameConfig: GameConfig?, user: User) {
        gameConfig?.let {
            // Only one game kind is shown at a time, and NONE takes the game entry out of the
            // list.
            when (it.getCurrentGame()) {
                GameConfig.GameType.WHEEL_OF_LUCK -> {
                    configureGame(wheelGame.value, stash.value, user)
                }
                GameConfig.GameType.DICE -> {
                    configureGame(diceGame.value, stash.value, user)
                }
                GameConfig.GameType.NONE -> {
                    removeGameFromList()
                }
            }
        }
    }

    private fun configureGame(game: Game?, stash: Stash?, user: User) {
        game?.let { localGame ->
            stash?.lastGameAttendance?.let {
                localGame.latestAttendance = GameAttendance(
                    lastAttendanceEndOfDay = it.getLastAttendanceEndOfDay(),
                    userId = user.getUserId(),
                    rewardCouponId = it.getLastWinCouponId(),
                    couponId = it.getLastWinCouponOriginalId(),
                    didWin = it.didWin(),
                    game = it.game
                )
                // Both sides are epoch seconds, so with an end of day of 86399 the game counts as
                // used at 86000 but not at 86400.
                localGame.alreadyUsed = System.currentTimeMillis() / 1000 <= it.getLastAttendanceEndOfDay()
            }
            // With no stash or no last attendance, the game is still listed, with its attendance
            // fields unchanged.
            replaceList(game)
        }
    }

    /**
     * Upserts one entity: every entry that isConsideredEqual treats as equal is replaced by it,
     * and it is appended only if nothing matched.
     */
    private fun replaceList(validityEntity: ValidityEntity) {
        val list = localList
            ?.map { listItem ->
                if (isConsideredEqual(validityEntity, listItem)) {
                    validityEntity
                } else {
                    listItem
                }
            }
            ?.toMutableList()
            ?.apply {
                if (!contains(validityEntity)) {
                    add(validityEntity)
                }
            }
            ?.sortedWith(
                compareByDescending<ValidityEntity> { it.dateValidityStart }
                    .thenByDescending { it.dateValidityEnd }
            )
            ?: mutableListOf(validityEntity)

        // Orders by start descending, then end descending; starts 5, 5, 3 with ends 7, 9, 4 come
        // out as (5,9), (5,7), (3,4).
        localList =
            list.sortedWith(
                compareByDescending<ValidityEntity> { it.dateValidityStart }
                    .thenByDescending { it.dateValidityEnd }
            )

        gameAndContestsList.postValue(localList)
    }

    private fun removeContestsFromList(contests: List<Contest>) {
        if (localList == null) return

        // Keeps every non-Contest entry and every contest still in the new list, using Contest
        // equality.
        localList = localList?.filterNot { !contests.contains(it) && it is Contest }
        gameAndContestsList.postValue(localList)
    }

    private fun removeGameFromList() {
        if (localList == null) return

        // replaceList never holds more than one Game entry, so removing the first one removes the
        // game.
        localList
            ?.firstOrNull { it is Game }
            ?.let {

                localList = localList?.toMutableList()?.apply { remove(it) }
            }
        // Posts even when no game was found, which republishes the unchanged list.
        gameAndContestsList.postValue(localList)
    }

    // Any two games count as the same entry; contests and external games match by id.
    private fun isConsideredEqual(entity1: ValidityEntity, entity2: ValidityEntity): Boolean {
        return entity1 is Contest && entity2 is Contest && entity1.id == entity2.id ||
                entity1 is Game && entity2 is Game ||
                entity1 is ExternalGame && entity2 is ExternalGame && entity1.id == entity2.id
    }

}
