/*
 * Shows the wheel game: it inflates the view binding, fits the close button, title and coupon row
 * to the system bars, fills the titles in the current locale and sets up a Lottie spin. When
 * replaying, the latest attendance's replay flag is cleared before the animation file is chosen,
 * otherwise initGame runs. A tap starts the spin once, and AnimationListener calls displayResult
 * when it ends.
 */
package com.obnovia.ui.games.game.wheel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.obnovia.R
import com.obnovia.databinding.WheelGameFragmentBinding
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.games.game.base.GameFragment
import com.obnovia.ui.games.game.wheel.animation.Animation
import com.obnovia.ui.games.game.wheel.animation.AnimationListener
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import obnovia.com.domain.entity.game.WheelGame

class WheelGameFragment : GameFragment() {

    private var _binding: WheelGameFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which sets _binding back to null, so
     * reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Read from the fragment arguments under PARAM_IS_REPLAYING, the key newInstance stores the
     * flag under.
     */
    private val isReplaying: Boolean by FragmentBuilder.unpack<Boolean>(PARAM_IS_REPLAYING)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WheelGameFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Coupon slots are handed to the base class in the order one, two, three.
     */
    override fun couponViews(): List<ImageView> = listOf(
        binding.wheelGameFragmentCouponOneImg,
        binding.wheelGameFragmentCouponTwoImg,
        binding.wheelGameFragmentCouponThreeImg,
    )

    override fun backgroundContainer(): ImageView = binding.wheelGameFragmentBackgroundContainer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setAppearanceSystemBars(ThemeBrightness.DARK)
        initWheelGame()
        initInsets()
        initViews()
    }

    /**
     * For a replay, setMayReplay(false) runs before initLottie so Animation stops resolving to
     * REPLAY and picks WIN or LOSE from the same attendance; a null latestAttendance skips the
     * flag change.
     */
    private fun initWheelGame() = if (isReplaying) {
        game.latestAttendance?.setMayReplay(false)
        initLottie()
    } else initGame()

    private fun initInsets() {
        // Each of the three views gets its own listener, and returning CONSUMED keeps the insets
        // from reaching that view's children; the close button and coupon row shift by margin, the
        // title by top padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeButtonLayout.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = insets.top }
            WindowInsetsCompat.CONSUMED
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.wheelGameFragmentTitle) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = insets.top)
            WindowInsetsCompat.CONSUMED
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.wheelGameFragmentCouponsContainer) { view, windowInsets ->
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
        // Both titles are resolved with the locale localeUtils returns when the view is created.
        binding.wheelGameFragmentTitle.text = game.titleOne.stringByLocale(localeUtils.getLocale())
        binding.wheelGameFragmentSubtitle.text = game.titleTwo.stringByLocale(localeUtils.getLocale())
    }

    private fun initClickListeners() {
        binding.wheelGameFragmentInfoButton.setOnClickListener { viewModel.showWheelGameInfoDialog() }
    }

    override fun initLottie() {
        // The asset path is fixed here, from the attendance state at setup time, before any tap.
        binding.wheelGameFragmentLottie.setAnimation(Animation(game).animationPath())
        binding.wheelGameFragmentLottie.addAnimatorListener(
            AnimationListener(
                game = game,
                displayResult = ::displayResult
            )
        )
        // The block runs only when the internet check passes, with the no-internet games string
        // given for the other case.
        binding.wheelGameFragmentLottie.setOnClickListener {
            onlyExecuteIfInternetAvailable(R.string.error_no_internet_games_content) {
                // A replay does not attend again; only a first play records the attendance through
                // the view model.
                if (!isReplaying) viewModel.attendGame(game)
                binding.wheelGameFragmentLottie.playAnimation()
                // Dropping the listener once the spin starts means a second tap can neither
                // restart it nor attend twice.
                binding.wheelGameFragmentLottie.setOnClickListener(null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val PARAM_IS_REPLAYING = "isReplaying"
        /**
         * Packs the game, the replay flag and the optional transition names into the fragment by
         * key; the replay flag is read back through isReplaying.
         */
        fun newInstance(game: WheelGame, isReplaying: Boolean, transitionNames: List<String>? = null): WheelGameFragment =
            with(FragmentBuilder) {
                WheelGameFragment().configure(
                    mapOf(
                        "game" to game,
                        PARAM_IS_REPLAYING to isReplaying,
                        "transitionNames" to transitionNames
                    )
                )
            }
    }
}
