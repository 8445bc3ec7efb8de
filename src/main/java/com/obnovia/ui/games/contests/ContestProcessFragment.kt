/*
 * Runs a contest sign-up flow as a host for child screens. When its view is created it starts
 * listening to ContestViewModel events and shows the sign-up screen for the contest taken from its
 * arguments. Each event either swaps the child to the free-coupon screen, passes coupon navigation
 * to HomeViewModel, or steps the parent back. Both view models come from activityViewModel, so
 * they belong to the activity and are shared with any fragment of that activity that asks for
 * them.
 */
package com.obnovia.ui.games.contests

import android.os.Bundle
import android.view.View
import com.obnovia.activities.home.HomeViewModel
import com.obnovia.ui.base.fragment.FragmentBuilder.configure
import com.obnovia.ui.base.fragment.FragmentBuilder.unpack
import com.obnovia.ui.base.fragment.ProcessFragment
import com.obnovia.ui.games.GamesFragment
import obnovia.com.domain.entity.game.contest.Contest
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ContestProcessFragment : ProcessFragment() {

    private val homeViewModel by activityViewModel<HomeViewModel>()
    /**
     * The same instance is also returned as subViewModel to the ProcessFragment base class.
     */
    private val viewModel by activityViewModel<ContestViewModel>()
    private val contest: Contest by unpack(PARAM_CONTEST)

    override val subViewModel: ContestViewModel get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the observer goes away with the view and is not stacked
        // up again when the view is recreated.
        observeViewModel()

        // This runs on every onViewCreated, so the sign-up screen is requested again whenever the
        // view is recreated.
        navigateToContestSignUpFragment()
    }

    private fun observeViewModel() {
        viewModel.event.observe(viewLifecycleOwner) {
            handleEvent(it)
        }
    }

    private fun handleEvent(event: ContestViewModel.Event) {
        // Each Event subtype maps to exactly one navigation action, so a new subtype needs its own
        // branch here.
        when (event) {
            is ContestViewModel.Event.NavigateToCoupon -> navigateToCoupon(event.couponId)
            ContestViewModel.Event.NavigateToGames -> navigateToGames()
            ContestViewModel.Event.NavigateBack -> navigateBack()
            ContestViewModel.Event.NavigateToContestFreeCoupon -> navigateToContestFreeFragment()
        }
    }

    private fun navigateToContestSignUpFragment() {
        navigateChildTo(ContestSignUpFragment.newInstance(contest))
    }

    private fun navigateToContestFreeFragment() {
        navigateChildTo(ContestFreeCouponFragment.newInstance(contest))
    }

    private fun navigateToCoupon(couponId: String?) {
        homeViewModel.navigateToCoupons(couponId)
    }

    private fun navigateToGames() {
        // The GamesFragment class name is passed as the target for the parent's back navigation.
        navigateParentBack(GamesFragment::class.java.name)
    }

    private fun navigateBack() {
        navigateParentBack()
    }

    companion object {

        /**
         * newInstance stores the contest under this key and the unpack delegate on contest reads
         * it, so both must use the same key.
         */
        private const val PARAM_CONTEST = "contest"

        fun newInstance(contest: Contest) =
            ContestProcessFragment().configure(
                mapOf(
                    PARAM_CONTEST to contest,
                )
            )
    }
}
