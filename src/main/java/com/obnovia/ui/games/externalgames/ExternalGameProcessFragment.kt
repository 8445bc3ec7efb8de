/*
 * Hosts an external game in a child fragment and turns the game's result into navigation. On view
 * creation it subscribes to ExternalGameViewModel events first, then opens ExternalGameFragment
 * only when both the time check and the internet check pass; if there is no internet, confirming
 * the message goes back. Later events pick the exit: the prize screen when the stored attendance
 * for this game is a win, an error dialog, or a plain return.
 */
package com.obnovia.ui.games.externalgames

import android.os.Bundle
import android.view.View
import com.obnovia.R
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.ui.base.fragment.EnforceTimeFragment
import com.obnovia.ui.base.fragment.FragmentBuilder.configure
import com.obnovia.ui.base.fragment.FragmentBuilder.unpack
import com.obnovia.ui.base.viewmodel.ProcessViewModel
import obnovia.com.domain.entity.externalgames.ExternalGame
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ExternalGameProcessFragment : EnforceTimeFragment() {

    /**
     * Read lazily from the arguments that newInstance packs, so this fragment must be created
     * through newInstance.
     */
    private val externalGame: ExternalGame by unpack(PARAM_EXTERNAL_GAME)

    override val subViewModel: ProcessViewModel<*>
        get() = viewModel
    /**
     * Obtained from the activity scope, so every fragment in this activity that requests
     * ExternalGameViewModel shares this instance and its events.
     */
    private val viewModel: ExternalGameViewModel by activityViewModel()
    private val dataViewModel: DataViewModel by activityViewModel()

    companion object {

        private const val PARAM_EXTERNAL_GAME = "externalGame"

        fun newInstance(externalGame: ExternalGame) = ExternalGameProcessFragment().configure(
            mapOf(PARAM_EXTERNAL_GAME to externalGame)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is made before the child game fragment is opened.
        observerViewModel()
        navigateToExternalGame()
    }

    private fun observerViewModel() {
        viewModel.event.observe(viewLifecycleOwner) { handleEvent(it) }
    }

    private fun handleEvent(event: ExternalGameViewModel.Event) {
        when (event) {
            is ExternalGameViewModel.Event.NavigateToPrize -> navigateToPrize()
            is ExternalGameViewModel.Event.ShowGameError -> handleError(event.error)
            is ExternalGameViewModel.Event.NavigateBack -> navigateParentBack()
        }
    }

    private fun navigateToExternalGame() = onlyExecuteIfTimeCorrect {
        onlyExecuteIfInternetAvailable(R.string.error_no_internet_games_content, onPositive = {
            navigateParentBack()
        }, executable = {
            navigateChildTo(ExternalGameFragment.newInstance(externalGame), false)
        })
    }

    private fun navigateToPrize() {
        // Any missing link gives null and sends the user back rather than to the prize screen: an
        // unset attendance value, or no entry for this gameId.
        val attendance = dataViewModel.externalGameAttendance.value?.lastAttendances?.get(externalGame.gameId)
        if (attendance != null && attendance.win) {
            navigateChildTo(ExternalGameWonFragment.newInstance(attendance))
        } else {
            navigateParentBack()
        }
    }

    private fun handleError(error: Error?) {
        // Without internet, the no-internet message is shown and confirming it leaves. With
        // internet, a game error dialog is shown whose positive button also leaves.
        onlyExecuteIfInternetAvailable(R.string.error_no_internet_games_content, onPositive = {
            navigateParentBack()
        }, executable = {
            createDialog(
                titleResId = R.string.external_game_error_header,
                textResId = R.string.external_game_error_message,
                positiveButtonResId = R.string.alert_dialog_positive_button,
                positiveButtonAction = { navigateParentBack() }
            )
        })
    }
}
