/*
 * Runs a two-dice game in which the user shakes the device to roll and taps the dice to reveal the
 * result. After the view is built, initLottie shows random dice and posts a delayed cup entry.
 * From there a single state field moves through ENTERING_CUP, BEFORE_SHAKE, SHAKING, AFTER_SHAKE
 * and REVEALING. Each updateState call swaps in one Lottie listener and plays that state's frame
 * range. Accelerometer callbacks from ShakeDetector drive the shaking states, and a tap in
 * AFTER_SHAKE starts the reveal. The sensor is registered and unregistered with the lifecycle, and
 * pending handler callbacks and listeners are cleared in onDestroyView before the binding is
 * released.
 */
package com.obnovia.ui.games.game.dice

import android.animation.ValueAnimator
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

import com.obnovia.R
import com.obnovia.databinding.DiceGameFragmentBinding
import com.obnovia.ui.base.fragment.FragmentBuilder.configure
import com.obnovia.ui.base.fragment.FragmentBuilder.unpack
import com.obnovia.ui.games.game.Vibration
import com.obnovia.ui.games.game.base.GameFragment
import com.obnovia.ui.games.game.dice.animation.Animation
import com.obnovia.ui.games.game.dice.animation.animationlistener.AfterShakeAnimationListener
import com.obnovia.ui.games.game.dice.animation.animationlistener.EnteringCupAnimationListener
import com.obnovia.ui.games.game.dice.animation.animationlistener.RevealingAnimationListener
import com.obnovia.ui.games.game.dice.animation.animationlistener.ShakingAnimationListener
import com.obnovia.ui.games.game.dice.helper.DiceGameHelper
import com.obnovia.ui.games.game.dice.helper.LayoutListener
import com.obnovia.ui.games.game.dice.helper.ShakeDetector
import com.obnovia.utils.extensions.setAppearanceSystemBars
import com.obnovia.utils.extensions.ThemeBrightness

import obnovia.com.domain.entity.game.DiceGame

/**
 * The Fragment in which the user plays the [DiceGame] by shaking the device.
 */
class DiceGameFragment : GameFragment(), ShakeDetector.OnShakeListener {

    // region: Properties and constants -------------------------------------------------------------
    // #region: Properties

    private var _binding: DiceGameFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every callback that reaches
     * the views must be stopped before _binding is nulled.
     */
    private val binding get() = _binding!!

    /**
     * The key must match the "game" entry that newInstance puts into the arguments.
     */
    private val diceGame: DiceGame by unpack("game")

    /**
     * Starts as ENTERING_CUP, so taps and shakes are ignored until the cup animation hands over to
     * a later state.
     */
    private var state: DiceGameHelper.State = DiceGameHelper.State.ENTERING_CUP
    private var enteringCupHandler: Handler? = null
    private var enforceMaxShakeHandler: Handler? = null
    private val vibration = Vibration()

    /**
     * The same instance is registered and unregistered, so unregisterListener removes exactly the
     * listener that was added.
     */
    private val shakeDetector: ShakeDetector = ShakeDetector().apply {
        setOnShakeListener(this@DiceGameFragment)
    }
    /**
     * The lookup is deferred to first use, which is the first register or unregister call, because
     * requireContext throws while the fragment is detached.
     */
    private val sensorManager: SensorManager by lazy {
        requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    private var _diceGameHelper: DiceGameHelper? = null
    /**
     * Built on first access from the current binding's dice views and cached; onDestroyView clears
     * the cache so a new view gets a helper bound to its own views. A game without a dice colour
     * falls back to DEFAULT_DIE_COLOR.
     */
    private val diceGameHelper: DiceGameHelper get() = _diceGameHelper ?: DiceGameHelper(
        binding.diceGameFragmentDiceContainer,
        binding.diceGameFragmentFirstDie,
        binding.diceGameFragmentSecondDie,
        diceGame.diceColor ?: DEFAULT_DIE_COLOR
    ).also { _diceGameHelper = it }

    // #endregion: Properties -----------------------------------------------------------------------

    // #region: Constants
    companion object {

        private const val CUP_ENTERS_AFTER_MS = 2000L
        private const val DEFAULT_DIE_COLOR = "orange"
        /**
         * This and RESULTS_DISPLAY_AFTER_MS are not read in this file; they are public so other
         * classes can reach them.
         */
        const val MAX_SHAKE_DURATION_MS = 30000L
        const val RESULTS_DISPLAY_AFTER_MS = 3000L

        /** Factory method to create a new instance of this fragment using the provided parameters.  */
        fun newInstance(
            game: DiceGame,
            transitionNames: List<String>? = null
        ): DiceGameFragment = DiceGameFragment().configure(
            mapOf(
                "game" to game,
                "transitionNames" to transitionNames
            )
        )
    }
    // #endregion: Constants ------------------------------------------------------------------------
    // endregion: Properties and constants ----------------------------------------------------------

    // region: Lifecycle ----------------------------------------------------------------------------
    // #region: Initialization

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the root view itself.
        _binding = DiceGameFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun couponViews(): List<ImageView> = listOf(
        binding.diceGameFragmentCouponOneImg,
        binding.diceGameFragmentCouponTwoImg,
        binding.diceGameFragmentCouponThreeImg
    )
    override fun backgroundContainer(): ImageView = binding.diceGameFragmentBackgroundContainer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the system bar appearance to the dark theme brightness.
        activity?.setAppearanceSystemBars(ThemeBrightness.DARK)
        initInsets()
        initGame()
        initViews()
    }

    private fun initInsets() {
        // Each of the three listeners returns CONSUMED, so its view's children get no insets. Only
        // the system-bar top or bottom edge is applied: a margin on the close button and coupon
        // container, padding on the title.
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeButtonLayout.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = insets.top }
            WindowInsetsCompat.CONSUMED
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.diceGameFragmentTitle) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = insets.top)
            WindowInsetsCompat.CONSUMED
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.diceGameFragmentCouponsContainer) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = insets.bottom }
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initTexts()
        initClickListeners()
    }

    private fun initTexts() {
        // Both titles are resolved against the locale returned by localeUtils, not the system
        // default.
        binding.diceGameFragmentTitle.text = diceGame.titleOne.stringByLocale(localeUtils.getLocale())
        binding.diceGameFragmentSubtitle.text = diceGame.titleTwo.stringByLocale(localeUtils.getLocale())

        binding.diceGameFragmentCouponsHeaderTop.text = localeUtils.getString(R.string.fun_dice_prizes_header_top)
        binding.diceGameFragmentCouponsHeaderBottom.text = localeUtils.getString(R.string.fun_dice_prizes_header_bottom)
    }

    private fun initClickListeners() {
        binding.diceGameFragmentInfoButton.setOnClickListener {
            viewModel.showDiceGameInfoDialog()
        }
        binding.diceGameFragmentDiceContainer.setOnClickListener {
            // A tap only counts after a finished shake; taps during the cup entry, while shaking
            // or while revealing do nothing.
            if (state == DiceGameHelper.State.AFTER_SHAKE) {
                updateState(DiceGameHelper.State.REVEALING)
            }
        }
    }

    override fun initLottie() {
        initDiceContainer()
        // initDiceContainer runs first, so random dice are requested before the cup animation is
        // set.
        binding.diceGameFragmentLottie.setAnimation(Animation().animationPath())

        // The handler is stored so unregisterHandlers can cancel the delayed cup entry if the
        // fragment loses its view first.
        Handler(Looper.getMainLooper()).apply {
            // After CUP_ENTERS_AFTER_MS (2000 ms), the cup animation starts and the titles become
            // INVISIBLE, which keeps their layout space so nothing shifts.
            postDelayed({
                updateState(DiceGameHelper.State.ENTERING_CUP)
                updateTitleVisibility(View.INVISIBLE)
            }, CUP_ENTERS_AFTER_MS)
        }.also { enteringCupHandler = it }
    }

    private fun initDiceContainer() {
        // generateRandomDice is handed to LayoutListener as its callback, so the placeholder faces
        // come from the helper's random generation, not from the game's result.
        LayoutListener(binding.diceGameFragmentDiceContainer, ::generateRandomDice).measure()
    }

    // #endregion: Initialization -------------------------------------------------------------------
    // #region: Animation

    /** Sets the new [state] and plays the animation belonging to it. */
    private fun updateState(state: DiceGameHelper.State) {
        this.state = state
        playAnimation()
    }

    private fun playAnimation() {
        // Without this, the previous state's listener would stay attached and could fire its
        // transition again when the new range ends.
        binding.diceGameFragmentLottie.removeAllAnimatorListeners()

        when (state) {
            DiceGameHelper.State.ENTERING_CUP -> configureEnteringCupAnimation()
            // No listener is added and no frames are played, so the last frame of the cup
            // animation stays on screen until a shake calls playGame.
            DiceGameHelper.State.BEFORE_SHAKE -> return
            DiceGameHelper.State.SHAKING -> configureShakingAnimation()
            DiceGameHelper.State.AFTER_SHAKE -> configureAfterShakeAnimation()
            DiceGameHelper.State.REVEALING -> configureRevealingAnimation()
        }

        binding.diceGameFragmentLottie.apply {
            // Each state carries its own frame range, so one Lottie file serves all phases.
            setMinAndMaxFrame(state.startFrame, state.endFrame)
            playAnimation()
        }
    }

    // #region: Animation handlers

    // ~#region: Entering cup animation

    private fun configureEnteringCupAnimation() {
        binding.diceGameFragmentLottie.visibility = View.VISIBLE
        // The listener gets updateState and registerShakeDetector, so it decides the next state
        // and starts shake sensing itself.
        binding.diceGameFragmentLottie.addAnimatorListener(EnteringCupAnimationListener(
            ::updateDiceVisibility,
            ::updateState,
            ::registerShakeDetector
        ))
    }

    // ~#endregion: Entering cup animation --------------------------------------------------------
    // ~#region: Shaking animation

    private fun configureShakingAnimation() {
        // Loops until onShakeStopped changes the state; repeatCount persists on the view, which is
        // why the after-shake phase resets it.
        binding.diceGameFragmentLottie.repeatCount = ValueAnimator.INFINITE
        binding.diceGameFragmentLottie.addAnimatorListener(ShakingAnimationListener(
            enforceMaxShakeHandler,
            ::forceScreenOn
        ))
    }


    // ~#endregion: Shaking animation -------------------------------------------------------------
    // ~#region: After shaking animation

    private fun configureAfterShakeAnimation() {
        // Without resetting to 0, the infinite repeat set for shaking would keep the after-shake
        // range looping.
        binding.diceGameFragmentLottie.repeatCount = 0

        // A fresh handler is stored each time this phase is configured. A later shake, the reveal
        // listener and unregisterHandlers all read it from the field.
        val handler = Handler(Looper.getMainLooper()).also { enforceMaxShakeHandler = it }
        binding.diceGameFragmentLottie.addAnimatorListener(AfterShakeAnimationListener(
            handler,
            ::updateState,
            ::allowScreenOff
        ))
    }

    // ~#endregion: After shaking animation -------------------------------------------------------
    // ~#region: Revealing animation

    private fun configureRevealingAnimation() {
        // Passes the fragment, the game and callbacks for visibility, stopping the sensor,
        // generating the real dice and showing the result, so the reveal sequence runs entirely
        // inside the listener.
        binding.diceGameFragmentLottie.addAnimatorListener(RevealingAnimationListener(
            this,
            game,
            enforceMaxShakeHandler,
            ::updateCouponsHeaderTopVisibility,
            ::updateDiceVisibility,
            ::updateTitleVisibility,
            ::unregisterShakeDetector,
            ::generateDice,
            ::displayResult
        ))
    }

    // ~#endregion: Revealing animation -----------------------------------------------------------

    // #endregion: Animation handlers ---------------------------------------------------------------

    private fun updateTitleVisibility(visibility: Int) {
        binding.diceGameFragmentTitle.visibility = visibility
        binding.diceGameFragmentSubtitle.visibility = visibility
    }

    private fun updateDiceVisibility(visibility: Int) {
        binding.diceGameFragmentFirstDie.visibility = visibility
        binding.diceGameFragmentSecondDie.visibility = visibility
    }

    private fun updateCouponsHeaderTopVisibility(visibility: Int) {
        binding.diceGameFragmentCouponsHeaderTop.visibility = visibility
    }

    // #endregion: Animation ------------------------------------------------------------------------
    // #region: Dice generation

    private fun generateDice() {
        // Unlike generateRandomDice, this passes game, so the faces come from the game.
        diceGameHelper.generateDice(game)
    }

    private fun generateRandomDice() {
        diceGameHelper.generateRandomDice()
    }

    // #endregion: Dice generation ------------------------------------------------------------------

    // #region: Screen

    private fun forceScreenOn() {
        // Null-safe on activity and window, so it does nothing if the fragment is detached.
        // allowScreenOff undoes it when the after-shake listener calls back.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun allowScreenOff() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    // #endregion: Screen ---------------------------------------------------------------------------
    // endregion: Lifecycle -------------------------------------------------------------------------

    // region: User interaction ---------------------------------------------------------------------
    // #region: Fragment lifecycle

    override fun onStart() {
        super.onStart()
        // Re-registers only in states where a shake can start play, because onPause unregistered
        // the sensor. In ENTERING_CUP the cup listener registers it later.
        if (state == DiceGameHelper.State.BEFORE_SHAKE || state == DiceGameHelper.State.AFTER_SHAKE) {
            registerShakeDetector()
        }
    }

    private fun registerShakeDetector() {
        sensorManager.registerListener(
            shakeDetector,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI
        )
    }

    /**
     * The sensor is stopped while paused, so no shake reaches a hidden fragment. Pending
     * callbacks are cancelled in onDestroyView.
     */
    override fun onPause() {
        // Unregistered before super.onPause so no shake callback arrives while the fragment is
        // pausing.
        unregisterShakeDetector()
        super.onPause()
    }

    private fun unregisterShakeDetector() {
        sensorManager.unregisterListener(shakeDetector)
    }

    private fun unregisterHandlers() {
        // A null token removes every pending callback and message on each handler, including the
        // delayed cup entry.
        enteringCupHandler?.removeCallbacksAndMessages(null)
        enforceMaxShakeHandler?.removeCallbacksAndMessages(null)
    }

    // #endregion: Fragment lifecycle ---------------------------------------------------------------
    // #region: Shake handlers

    /**
     * Plays the game if internet is available; [playGame] only acts while the state is
     * [DiceGameHelper.State.BEFORE_SHAKE] or [DiceGameHelper.State.AFTER_SHAKE].
     */
    override fun onShake() {
        // The base class check takes the error string resource used when there is no connection.
        onlyExecuteIfInternetAvailable(R.string.error_no_internet_games_content) {
            playGame()
        }
    }

    private fun playGame() {
        if (state == DiceGameHelper.State.BEFORE_SHAKE || state == DiceGameHelper.State.AFTER_SHAKE) {
            if (state == DiceGameHelper.State.BEFORE_SHAKE) {
                // attendGame is sent only for the first shake; shaking again from AFTER_SHAKE
                // replays the animation without attending again.
                viewModel.attendGame(game)
            }
            updateState(DiceGameHelper.State.SHAKING)
            vibration.play()
        }
    }

    /**
     * A shake in progress is ended even when the connection dropped meanwhile. A stop without a
     * played shake, as when the shake found no internet, leaves the state as it is.
     */
    override fun onShakeStopped() {
        // The vibration is cancelled on every stop, even when no shake was being played.
        if (state == DiceGameHelper.State.SHAKING) updateState(DiceGameHelper.State.AFTER_SHAKE)
        vibration.cancel()
    }

    override fun onDestroyView() {
        unregisterHandlers()
        // Removed before the binding is nulled, so an animation ending later cannot call back into
        // views that are gone.
        binding.diceGameFragmentLottie.removeAllAnimatorListeners()
        super.onDestroyView()
        _binding = null
        // Cleared so the next view builds a helper around its own dice views instead of the
        // released ones.
        _diceGameHelper = null
    }

    // #endregion: Shake handlers -------------------------------------------------------------------
    // endregion: User interaction ------------------------------------------------------------------

}
