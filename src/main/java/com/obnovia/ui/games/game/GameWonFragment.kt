/*
 * Shows the screen a player sees after winning a game: a dark-themed page with a reward coupon
 * image, a description, a button that opens the coupon and a close button. onCreateView inflates
 * the binding, then onViewCreated sets dark system bars, pads the edge views for system-bar
 * insets, and fills texts, listeners and the coupon image. The image URL comes from the game's
 * latest attendance. Navigation goes through view models shared with the host activity.
 */
package com.obnovia.ui.games.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obnovia.R
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.databinding.GameWonFragmentBinding
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.games.GamesViewModel
import com.obnovia.ui.games.game.base.GameBackgroundFragment
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import com.mikhaellopez.circularimageview.CircularImageView
import obnovia.com.domain.entity.game.Game
import obnovia.com.domain.entity.game.GameAttendance
import org.koin.androidx.viewmodel.ext.android.activityViewModel

open class GameWonFragment : GameBackgroundFragment() {
    companion object {
        fun newInstance(
            game: Game,
            transitionNames: List<String>? = null,
            couponImageUrl: String? = null,
        ): GameWonFragment {
            // Only the game and the transition names go into the arguments bundle.
            return FragmentBuilder.configure(
                GameWonFragment(),
                mapOf<String, Any?>(
                    "game" to game,
                    "transitionNames" to transitionNames,
                )
            )
        }
    }

    private var _binding: GameWonFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the non-null
     * assertion throws.
     */
    private val binding get() = _binding!!
    /**
     * activityViewModel returns the activity-scoped instances, so these three objects are shared
     * with other fragments of the same activity.
     */
    private val viewModel: GameViewModel by activityViewModel()
    private val gamesViewModel: GamesViewModel by activityViewModel()
    private val dataViewModel: DataViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GameWonFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun backgroundContainer(): ImageView = binding.gameWonFragmentBackgroundContainer

    override fun sharedViews(): List<CircularImageView> = listOf(binding.gameWonFragmentCircleMiddleImage)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setAppearanceSystemBars(ThemeBrightness.DARK)

        initInsets()
        initViews()
    }

    /**
     * Navigates back and returns true in every case.
     */
    override fun onBackPressed(): Boolean {
        navigateBack()
        return true
    }

    private fun initInsets() {
        // Each listener returns CONSUMED, so the view it is set on does not pass the insets on to
        // its children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeButtonLayout.root) { v, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            // The close button is pushed below the status bar by a top margin, while the title
            // below gets top padding instead.
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = top }
            WindowInsetsCompat.CONSUMED
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.gameWonFragmentTitle) { v, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            v.updatePadding(top = top)
            WindowInsetsCompat.CONSUMED
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.gameWonFragmentBottomContainer) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // A bottom margin keeps the button area above the navigation bar.
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bottom }
            WindowInsetsCompat.CONSUMED
        }
    }


    private fun initViews() {
        animateViews()
        initTexts()
        initClickListeners()
        initCouponImage()
    }

    private fun initTexts() {
        binding.gameWonFragmentDescription.text = localeUtils.getString(R.string.fun_wheel_win_description)
        binding.gameWonFragmentButton.text = localeUtils.getString(R.string.fun_wheel_win_button_text)
    }

    private fun initClickListeners() {
        binding.closeButtonLayout.backButton.setOnClickListener { navigateBack() }
        binding.gameWonFragmentButton.setOnClickListener { navigateToCoupon() }
    }

    private fun initCouponImage() {
        // Passes this fragment to Glide as the request listener for the load.
        Glide.with(this)
            .load(couponImageUrl)
            .apply(generateRequestOptions())
            .listener(this)
            .into(binding.gameWonFragmentCircleMiddleImage)
    }

    /**
     * Returns null unless the latest attendance exists, has a coupon id, and its game holds a
     * reward coupon with that id that has an image.
     */
    open val couponImageUrl: String?
        get() {
            val lastGameAttendance: GameAttendance? = game.latestAttendance
            val couponId = lastGameAttendance?.couponId
            // This local game shadows the fragment's game, so the lookup uses the game stored on
            // the attendance.
            val game = if (couponId != null) game.latestAttendance?.game else null
            val rewardCoupon =
                if (lastGameAttendance != null && couponId != null && game != null) game.getRewardCouponById(couponId) else null
            return rewardCoupon?.image?.url
        }

    open fun navigateBack() {
        viewModel.navigateBackToGamesList()
    }

    open fun navigateToCoupon() {
        // The id comes from the activity's data stash rather than from the game used for the
        // image.
        val couponId = dataViewModel.stash.value?.lastGameAttendance?.getLastWinCouponId() ?: ""
        gamesViewModel.navigateToCoupon(couponId)
    }

    /**
     * SIZE_ORIGINAL loads the image at its own pixel size instead of the view's size, fitCenter
     * scales it to fit, and dontAnimate skips Glide's transition.
     */
    private fun generateRequestOptions(): RequestOptions = RequestOptions()
        .dontAnimate()
        .fitCenter()
        .override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy, because the fragment can outlive its
        // view.
        _binding = null
    }
}
