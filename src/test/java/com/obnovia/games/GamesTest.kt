/*
 * Tests the daily game: a wheel played by tapping, dice played by shaking the accelerometer, the
 * server-clock check, the once-a-day rule and which game offers a replay. It also defines
 * openGamesTab and openGameItem, AppHost extensions that the contest tests in the same package
 * reuse. Each test reads the seed JSON and alters it by string replacement before prepare, which
 * sets the win odds, the current game or the stored attendance. Teardown restores the Lottie
 * executor, the server clock offset and the window visibility that startAtGames changes, because
 * all three are global state. The replay test skips the UI and drives GameViewModel directly.
 */
package com.obnovia.games

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieTask
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.obnovia.R
import com.obnovia.host.AppHost
import com.obnovia.ui.games.game.GameViewModel
import com.obnovia.ui.games.game.wheel.animation.Animation
import com.obnovia.ui.games.list.GameAdapter
import com.obnovia.utils.LocaleUtils
import com.squareup.moshi.Moshi
import java.io.File
import java.util.concurrent.Executor
import localbackend.ServerClock
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.data.preference.AppPreferences
import obnovia.com.domain.entity.base.ValidityEntity
import obnovia.com.domain.entity.game.DiceGame
import obnovia.com.domain.entity.game.GameAttendance
import obnovia.com.domain.entity.game.WheelGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

internal fun AppHost.openGamesTab() {
    // Setting selectedItemId selects the tab as a tap would; the wait lets the games list load.
    find<BottomNavigationView>(R.id.home_activity_bottom_navigation_bar).selectedItemId = R.id.menu_games
    idle(2000)
}

/** Scrolls the games list to the first matching item and taps it, as a user does. */
internal fun AppHost.openGameItem(match: (ValidityEntity) -> Boolean): ValidityEntity {
    val list = find<RecyclerView>(R.id.game_fragment_list)
    val items = (list.adapter as GameAdapter).items
    // If nothing matches, indexOfFirst returns -1, no view holder is found and the !! below fails
    // the test.
    val position = items.indexOfFirst(match)
    // RecyclerView binds a view holder only for laid-out positions, so the item is scrolled into
    // view and laid out before it is looked up.
    list.scrollToPosition(position)
    idle()
    // Clicks the inner game_list_item view rather than the row's root view.
    list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.game_list_item).performClick()
    idle(2000)
    // Returns the adapter item so callers can check state such as alreadyUsed.
    return items[position]
}

/** The daily game: wheel (tap) and dice (shake), the time check, already played, the replay rule. */
@RunWith(RobolectricTestRunner::class)
class GamesTest {

    private val host = AppHost()
    /**
     * A path relative to the working directory, so the tests must run from the module root.
     */
    private val seed = File("stubs/seed/firestore.json").readText()
    /**
     * Saved so teardown can put back Lottie's static executor, which would otherwise keep the
     * test's executor for later tests.
     */
    private val lottieExecutor = LottieTask.EXECUTOR
    /**
     * The window whose visibility startAtGames changed; it stays null if a test never got that
     * far, and teardown then skips it.
     */
    private var shownWindow: Any? = null

    @After
    fun tearDown() {
        // Hides the window again so its visibility does not carry into the next test.
        shownWindow?.let { setAppVisible(it, false) }
        LottieTask.EXECUTOR = lottieExecutor
        // ServerClock's offset is global, so it is reset for the next test.
        ServerClock.offsetMillis = 0
        host.close()
    }

    private fun setAppVisible(window: Any, visible: Boolean) {
        // dispatchAppVisibility is called by reflection with a primitive boolean parameter; idling
        // the looper delivers the change.
        ReflectionHelpers.callInstanceMethod<Any>(window, "dispatchAppVisibility",
            ClassParameter.from(Boolean::class.javaPrimitiveType, visible))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = host.context.getString(id)

    /**
     * Attendance documents of every user; the tests check how many there are and their played
     * flag.
     */
    private fun attendances() = FirebaseFirestore.getInstance().collection("gameAttendance").get().result.documents

    /** Launches to Home and shows it on screen, as the window manager does on a device. */
    private fun startAtGames() {
        // Lottie's test hook: animations load at once instead of on a worker thread.
        LottieTask.EXECUTOR = Executor { it.run() }
        // launch uses whatever prepare set beforehand, so each test calls prepare first.
        host.launch()
        host.idle(3000)
        // Robolectric leaves activity windows hidden to the app (window visibility GONE), so Lottie
        // never plays; a device's window manager tells the window it is visible.
        shownWindow = host.current.window.decorView.parent.also { setAppVisible(it, true) }
        host.openGamesTab()
    }

    @Test
    fun wheelTapWinsItsCouponAndASecondTryTheSameDayShowsTheResultAgain() {
        // With win probability 100 the draw always wins, so the outcome is fixed.
        host.prepare(seed.replace("\"winProbability\": 50", "\"winProbability\": 100")).returningUser()
        startAtGames()
        host.openGameItem { it is WheelGame }
        assertTrue(host.texts().contains("Glücksrad"))

        // Tapping the wheel animation starts the spin.
        host.find<View>(R.id.wheel_game_fragment_lottie).performClick()
        host.idle(3000)
        assertTrue(host.texts().contains(text(R.string.fun_wheel_win_description)))
        // The spin writes exactly one attendance document, marked played.
        assertEquals(true, attendances().single().get("played"))

        // The win button leads to the won coupon, named in the seed.
        host.click(text(R.string.fun_wheel_win_button_text)).idle(2000)
        assertTrue(host.texts().contains("Gratis Schoggi"))

        host.openGamesTab()
        val wheel = host.openGameItem { it is WheelGame }
        // On a second visit the same day the item is already used, and the stored win shows again.
        assertTrue(wheel.alreadyUsed)
        assertTrue(host.texts().contains(text(R.string.fun_wheel_win_description)))
        // No new attendance document is written on the second visit.
        assertEquals(1, attendances().size)
    }

    @Test
    fun diceGamePlaysOnAShakeAndShowsTheLoss() {
        // Probability 0 forces a loss, and the current game is switched to dice.
        host.prepare(seed.replace("\"winProbability\": 50", "\"winProbability\": 0")
            .replace("\"currentGame\": \"wheelOfLuck\"", "\"currentGame\": \"dice\"")).returningUser()
        val sensors = host.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Robolectric's SensorManager starts with no sensors, so an accelerometer is added for the
        // dice screen to find.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        startAtGames()
        host.openGameItem { it is DiceGame }
        host.idle(4000)
        assertTrue(host.texts().contains(text(R.string.fun_dice_prizes_header_bottom)))

        // Sends one accelerometer reading to every registered listener.
        fun move(vararg values: Float) = shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), values).build())
        // Readings of 30 on x and y are far above the 9.8 of gravity alone; this single reading
        // already records the attendance.
        move(30f, 30f, 9.8f)
        host.idle(500)
        assertEquals(true, attendances().single().get("played"))
        // The detector times shakes on the wall clock: a second without shaking ends the shake.
        Thread.sleep(1100)
        // A resting reading after the pause ends the shake.
        move(0f, 0f, 9.8f)
        host.idle(500)
        host.find<View>(R.id.dice_game_fragment_dice_container).performClick()
        // The long wait lets the roll finish before the loss text is checked.
        host.idle(8000)
        assertTrue(host.texts().contains(text(R.string.fun_wheel_lose_description)))
    }

    @Test
    fun serverTimeMoreThanTwoHoursOffShowsTheTimeDialogAndClosesTheApp() {
        host.prepare().returningUser()
        // Two hours plus one minute puts the server clock just past the two-hour limit the test
        // name gives.
        ServerClock.offsetMillis = 2 * 60 * 60 * 1000L + 60_000L
        startAtGames()
        assertTrue(host.texts().contains(text(R.string.error_invalid_date_for_wheel_participation_title)))

        host.click(text(R.string.error_invalid_date_for_wheel_participation_button))
        // The dialog's button finishes the activity, which closes the app.
        assertTrue(host.activities.last().isFinishing)
    }

    @Test
    fun aGameCountsAsPlayedUntilTheEndOfItsDay() {
        // The device's last game ended its day half an hour ago, so the list offers the game again;
        // the server's clock (an hour behind, inside the tolerated drift) still counts that day.
        val endOfDay = System.currentTimeMillis() / 1000 - 30 * 60
        host.prepare(seed.replace("\"modals\": {}", "\"modals\": {}, \"lastGameAttendance\": {\"attendance\": $endOfDay, \"win\": false}"))
            .returningUser()
        // One hour behind, so on the server clock the stored day ends 30 minutes in the future:
        // now - 3600 is before now - 1800.
        ServerClock.offsetMillis = -60 * 60 * 1000L
        startAtGames()
        val wheel = host.openGameItem { it is WheelGame }
        // By device time the day has ended, so the list item is not marked as used.
        assertFalse(wheel.alreadyUsed)
        // The game screen, judging by server time, shows the already-played notice instead of a
        // result.
        assertTrue(host.texts().contains(text(R.string.game_already_played_title)))
        assertFalse(host.texts().contains(text(R.string.fun_wheel_lose_description)))
    }

    @Test
    fun onlyTheWheelOffersOneReplayBeforeItsResult() {
        // Built from the app's Koin instances, without any fragment.
        val viewModel = GameViewModel(get(FirebaseRepository::class.java), get(AppPreferences::class.java), get(LocaleUtils::class.java))
        val events = mutableListOf<GameViewModel.Event>()
        // observeForever needs no lifecycle, so every event is collected for the whole test.
        viewModel.event.observeForever { events += it }
        val moshi = Moshi.Builder().build()
        // A won attendance whose mayReplay flag decides the path.
        fun won(replay: Boolean) = GameAttendance(userId = "user-1", didWin = true, mayReplay = replay, state = GameAttendance.State.WON)
        // Events arrive through the main looper, so it is drained before the latest event is read.
        fun result(): GameViewModel.Event {
            shadowOf(Looper.getMainLooper()).idle()
            return events.last()
        }

        val wheel = moshi.adapter(WheelGame::class.java).fromJson("""{"id":"wheelOfLuck"}""")!!
        wheel.latestAttendance = won(replay = true)
        // With a replay pending, the wheel picks the replay animation, and the result goes to the
        // lose screen even though didWin is true.
        assertTrue(Animation(wheel).animationPath().startsWith("wheelGame/replay/"))
        viewModel.navigateToResult(wheel)
        assertTrue(result() is GameViewModel.Event.NavigateToLoseFragment)

        // The replay clears the flag, then spins to the result the server drew.
        wheel.latestAttendance!!.setMayReplay(false)
        // Once the flag is cleared, the win animation and the win screen follow the real outcome.
        assertTrue(Animation(wheel).animationPath().startsWith("wheelGame/win/"))
        viewModel.navigateToResult(wheel)
        assertTrue(result() is GameViewModel.Event.NavigateToWinFragment)

        // The same won attendance with replay allowed sends dice straight to the win, so only the
        // wheel honours mayReplay.
        val dice = moshi.adapter(DiceGame::class.java).fromJson("""{"id":"dice"}""")!!
        dice.latestAttendance = won(replay = true)
        viewModel.navigateToResult(dice)
        assertTrue(result() is GameViewModel.Event.NavigateToWinFragment)
    }
}
