/*
 * Hosts the games section as a container fragment. It opens the games list as its first child. It
 * then listens to the events of the GamesViewModel it shares with the activity, and swaps in child
 * fragments for games, contests, contest sign-up and external games, or passes coupon navigation
 * to HomeViewModel. An optional entity id given through linkTo is forwarded to the list once and
 * then cleared.
 */
package com.obnovia.ui.games

import android.os.Bundle
import android.view.View
import com.obnovia.activities.home.HomeViewModel
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.ui.base.fragment.EnforceTimeFragment
import com.obnovia.ui.base.fragment.LinkableFragment
import com.obnovia.ui.games.contests.ContestDetailFragment
import com.obnovia.ui.games.contests.ContestProcessFragment
import com.obnovia.ui.games.externalgames.ExternalGameLostFragment
import com.obnovia.ui.games.externalgames.ExternalGameProcessFragment
import com.obnovia.ui.games.externalgames.ExternalGameWonFragment
import com.obnovia.ui.games.game.GameProcessFragment
import obnovia.com.domain.entity.externalgames.ExternalGame
import obnovia.com.domain.entity.game.Game
import obnovia.com.domain.entity.game.contest.Contest
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GamesProcessFragment : EnforceTimeFragment(),
    LinkableFragment {

    companion object {
        /**
         * The id is stored via linkTo before the fragment is attached, so it is already set when
         * onViewCreated runs.
         */
        fun newInstance(entityId: String? = null): GamesProcessFragment {
            return GamesProcessFragment().also {
                it.linkTo(entityId)
            }
        }
    }

    private val viewModel: GamesViewModel by activityViewModel()
    private val homeViewModel: HomeViewModel by activityViewModel()
    private val dataViewModel: DataViewModel by activityViewModel()
    /**
     * Null means the list opens without a linked entity; the value is kept only until the first
     * child is opened.
     */
    private var entityId: String? = null

    override val subViewModel: GamesViewModel
        get() = viewModel

    override fun linkTo(identifier: String?) {
        entityId = identifier
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // The list is pushed only when the child back stack is empty, so a recreated view that
        // still has children on the stack keeps them instead of getting a duplicate list.
        if (childFragmentManager.backStackEntryCount == 0) {
            navigateToGameFragment(entityId)
            // Clearing the id means a later recreation with an empty stack opens the plain list
            // rather than the linked entity again.
            entityId = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only when the view is first created.
        onlyExecuteIfTimeCorrect()
    }

    private fun navigateToGameFragment(entityId: String? = null) {
        navigateChildTo(GamesFragment.newInstance(entityId), animateTransaction = false)
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ties the observer to the view, so observers don't pile
        // up each time the view is recreated.
        viewModel.event.observe(viewLifecycleOwner, ::handleEvent)
    }

    private fun handleEvent(event: GamesViewModel.Event) {
        // Every event except the coupon event opens or pops a child of this container; coupon
        // navigation is handed to HomeViewModel instead.
        when (event) {
            is GamesViewModel.Event.NavigateToGame -> navigateToGame(event.game)
            is GamesViewModel.Event.NavigateToContest -> navigateToContest(
                event.contest,
                event.transitioningViews
            )
            is GamesViewModel.Event.NavigateToCoupon -> navigateToCouponsProcessFragment(event.couponId)
            is GamesViewModel.Event.NavigateToContestSignUp -> navigateToContestSignUp(event.contest)
            is GamesViewModel.Event.NavigateToExternalGame -> navigateToExternalGame(event.externalGame)
            GamesViewModel.Event.NavigateBackToGamesList -> navigateToGamesList()
        }
    }

    private fun navigateToGame(game: Game) {
        navigateChildTo(GameProcessFragment.newInstance(game))
    }

    private fun navigateToContest(contest: Contest, transitioningViews: List<View>) {
        // The detail fragment gets the transition names of the same views that go to the
        // shared-element transition, in the same order.
        val fragment = ContestDetailFragment.newInstance(
            contest,
            transitioningViews.map {
                it.transitionName
            })
        navigateChildWithTransitionTo(
            fragment,
            transitioningViews
        )
    }

    private fun navigateToCouponsProcessFragment(couponId: String?) {
        homeViewModel.navigateToCoupons(couponId)
    }

    private fun navigateToContestSignUp(contest: Contest) {
        navigateChildTo(ContestProcessFragment.newInstance(contest))
    }

    private fun navigateToExternalGame(externalGame: ExternalGame) {
        // An already used game shows its result instead of playing again. The won screen appears
        // only when a last attendance exists for this gameId and has win set; a missing attendance
        // value, a missing entry or a loss all lead to the lost screen.
        if (externalGame.alreadyUsed) {
            val externalGameAttendanceDetails =
                dataViewModel.externalGameAttendance.value?.lastAttendances?.get(externalGame.gameId)
            if (externalGameAttendanceDetails != null && externalGameAttendanceDetails.win) {
                navigateChildTo(
                    ExternalGameWonFragment.newInstance(
                        externalGameAttendanceDetails
                    )
                )
            } else {
                navigateChildTo(ExternalGameLostFragment.newInstance())
            }
        } else {
            // navigate (play ext game)
            navigateChildTo(ExternalGameProcessFragment.newInstance(externalGame))
        }
    }

    private fun navigateToGamesList() {
        // GamesFragment's class name identifies the back-stack entry to return to.
        navigateChildBack(GamesFragment::class.java.name)
    }

}
