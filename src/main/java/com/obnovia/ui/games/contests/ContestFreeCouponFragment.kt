/*
 * Shows a full-screen confirmation screen for a contest's free coupon, with localized texts, a
 * back button that fades in and a button that opens the reward coupon. The Contest comes from the
 * fragment arguments that newInstance writes. Both navigation actions go through the
 * activity-scoped ContestViewModel. The view binding exists only from onCreateView to
 * onDestroyView.
 */
package com.obnovia.ui.games.contests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.obnovia.R
import com.obnovia.databinding.ContestFreeCouponFragmentBinding
import com.obnovia.ui.base.fragment.BaseFragment
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.dpToPx
import com.obnovia.utils.extensions.setAppearanceSystemBars
import obnovia.com.domain.entity.game.contest.Contest
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ContestFreeCouponFragment : BaseFragment() {

    private var _binding: ContestFreeCouponFragmentBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so this fragment shares one ContestViewModel instance with other
     * fragments in the same activity.
     */
    private val viewModel: ContestViewModel by activityViewModel()

    /**
     * Reads the Contest stored under PARAM_CONTEST, the same key newInstance writes.
     */
    private val contest by FragmentBuilder.unpack<Contest>(PARAM_CONTEST)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ContestFreeCouponFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setAppearanceSystemBars(ThemeBrightness.LIGHT)
        initInsets()
        initViews()
    }

    private fun initInsets() {
        // Each listener returns CONSUMED, so the children of that view get no insets. Here the top
        // system-bar inset becomes a top margin, which keeps the close button below the status
        // bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeButtonLayout.root) { view, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = statusBar.top
            }

            WindowInsetsCompat.CONSUMED
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.contestFreeCouponFragmentTitle) { view, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding is used rather than a margin, so the title's own background still reaches
            // under the status bar while its text moves down.
            view.updatePadding(top = statusBar.top)
            WindowInsetsCompat.CONSUMED
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.contestFreeCouponFragmentButton) { view, insets ->
            val navigationBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The bottom system-bar inset plus 24dp. For example, a 48px navigation bar at
                // density 2 gives 48 + 48 = 96px.
                bottomMargin = navigationBar.bottom + requireContext().dpToPx(24f).toInt()
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun isFullscreen() = true

    private fun initViews() {
        initTexts()
        initClickListeners()
        // Runs after the click listeners are set, so the back button already responds to taps
        // while it is fading in.
        animateBackButton()
    }

    private fun initTexts() {
        binding.contestFreeCouponFragmentTitle.text = getLocaleUtils().getString(R.string.fun_contest_confirmation_title)
        binding.contestFreeCouponFragmentSubtitle.text = getLocaleUtils().getString(R.string.fun_contest_confirmation_subtitle)
        binding.contestFreeCouponFragmentTextTitle.text = getLocaleUtils().getString(R.string.fun_contest_confirmation_congratulation)
        binding.contestFreeCouponFragmentTextDisclaimer.text = getLocaleUtils().getString(R.string.fun_contest_confirmation_congratulation_subtext)
        binding.contestFreeCouponFragmentButton.text = getLocaleUtils().getString(R.string.fun_contest_confirmation_button)
    }

    private fun initClickListeners() {
        binding.closeButtonLayout.backButton.setOnClickListener {
            viewModel.navigateBack()
        }

        binding.contestFreeCouponFragmentButton.setOnClickListener {
            // Passes the coupon id of the contest's reward so the view model can open that coupon.
            viewModel.navigateToCoupon(contest.rewardCouponId)
        }
    }

    private fun animateBackButton() {
        // Fades to full opacity over 400 ms, speeding up toward the end.
        binding.closeButtonLayout.backButton.animate()
            .alpha(1.0f)
            .setDuration(400)
            .setInterpolator(AccelerateInterpolator())
            .start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment stops holding the destroyed view hierarchy.
        _binding = null
    }

    companion object {
        private const val PARAM_CONTEST = "contest"

        /**
         * Stores the contest in the arguments under PARAM_CONTEST so the contest property can read
         * it back.
         */
        fun newInstance(contest: Contest): ContestFreeCouponFragment {
            return FragmentBuilder.configure(
                ContestFreeCouponFragment(),
                mapOf(PARAM_CONTEST to contest),
            )
        }
    }

}
