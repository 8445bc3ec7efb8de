/*
 * Shared base for playable game screens. It shows the reward coupons and links the back button to
 * the activity-scoped GameViewModel. Subclasses call initGame to observe the attendance the view
 * model produces, and handleResult decides whether to show a dialog or start the game animation.
 * displayResult later passes the chosen coupon view to the result screen. The view model is reset
 * when the fragment is destroyed, because its state would otherwise outlive the fragment.
 */
package com.obnovia.ui.games.game.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.transition.Fade
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.obnovia.R
import com.obnovia.ui.games.game.GameViewModel
import obnovia.com.domain.entity.game.GameAttendance
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class GameFragment : GameBackgroundFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance.
     */
    protected val viewModel: GameViewModel by activityViewModel()
    /**
     * Starts false and is set true only in displayResult, which also takes the screen out of
     * fullscreen mode.
     */
    private var isGamePlayed = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroy() {
        viewModel.reset()
        super.onDestroy()
    }

    override fun isFullscreen(): Boolean = !isGamePlayed

    private fun initViews() {
        animateViews()
        initClickListeners()
        initCoupons()
        exitTransition = Fade()
    }

    private fun initClickListeners() {
        requireActivity().findViewById<ImageView>(R.id.back_button).setOnClickListener {
            viewModel.navigateBackToGamesList()
        }
    }

    private fun initCoupons() {
        // Each coupon's num is an index into couponViews(); for example, num 2 shows the third
        // view. A num outside that list throws. Views for slots without a coupon keep their layout
        // visibility.
        game.rewardCoupons.forEach { coupon ->
            val view = couponViews()[coupon.num]
            view.visibility = View.VISIBLE
            loadCouponImage(view, coupon.image.url)
        }
    }

    private fun loadCouponImage(imageView: ImageView, url: String?) {
        Glide.with(requireContext())
            .load(url)
            .apply(generateCouponRequestOptions())
            .into(imageView)
    }

    /**
     * Loads the image at its original size with no crossfade and no transformation.
     */
    private fun generateCouponRequestOptions(): RequestOptions = RequestOptions().dontAnimate()
        .dontTransform()
        .override(Target.SIZE_ORIGINAL)

    protected fun initGame() {
        // Tied to viewLifecycleOwner, so no results are delivered after this fragment's view is
        // destroyed.
        viewModel.initGame().observe(
            viewLifecycleOwner,
            { result -> handleResult(result) }
        )
    }

    private fun handleResult(attendance: GameAttendance) {
        // An attendance that reports it has already been played is ignored before its state is
        // checked.
        if (attendance.hasAlreadyPlayed()) return

        when (attendance.state) {
            GameAttendance.State.PLAYED_TODAY_ALREADY ->
                viewModel.showGameAlreadyPlayedDialog()
            GameAttendance.State.NO_AVAILABLE_GAME ->
                viewModel.showGameNotAvailable()
            // Nothing happens while waiting; the next value the observer receives is handled
            // instead.
            GameAttendance.State.WAITING -> {}
            else -> {
                // Stored on the game before the animation starts, because Sound and displayResult
                // read latestAttendance.
                game.latestAttendance = attendance
                initLottie()
                viewModel.finish()
            }
        }
    }

    fun displayResult() {
        val attendance = game.latestAttendance
        val couponId = attendance?.couponId
        val coupon = couponId?.let { game.getRewardCouponById(it) }
        // A coupon view is passed on only when the attendance, its couponId and a matching reward
        // coupon are all present; otherwise the result screen gets an empty list.
        val chosenCoupons = if (attendance != null && couponId != null && coupon != null) {
            listOf(couponViews()[coupon.num])
        } else null

        // Set before navigating, so isFullscreen already returns false when the result is shown.
        isGamePlayed = true
        viewModel.navigateToResult(game, chosenCoupons ?: emptyList())
    }

    /**
     * The list order must match the coupon num values used as indexes above.
     */
    protected abstract fun couponViews(): List<ImageView>

    /**
     * Called once a playable attendance arrives, just before viewModel.finish().
     */
    protected abstract fun initLottie()
}
