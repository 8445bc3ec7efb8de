/*
 * Hosts one game session as a container for child screens. When the view is created, it subscribes
 * to the activity-scoped GameViewModel's events and then asks the view model to open the concrete
 * game. Navigation therefore goes through the view model and comes back through handleEvent. Each
 * event maps to one child navigation or one info dialog. Game screens open only after the time
 * check and the internet check pass. The game itself is read from the fragment arguments stored by
 * newInstance.
 */
package com.obnovia.ui.games.game

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.obnovia.R
import com.obnovia.ui.base.fragment.EnforceTimeFragment
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.games.game.dice.DiceGameFragment
import com.obnovia.ui.games.game.wheel.WheelGameFragment
import obnovia.com.domain.entity.game.DiceGame
import obnovia.com.domain.entity.game.Game
import obnovia.com.domain.entity.game.WheelGame
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GameProcessFragment : EnforceTimeFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity that request it share this
     * instance and its events.
     */
    private val viewModel: GameViewModel by activityViewModel()

    private val game: Game by FragmentBuilder.unpack(this, PARAM_GAME)

    override val subViewModel: GameViewModel
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is set up before navigateToGame so the event it triggers already has an
        // observer.
        observeViewModel()
        navigateToGame()
    }

    override fun onResume() {
        super.onResume()
        // Called without a block, so only the time check itself runs on each resume.
        onlyExecuteIfTimeCorrect()
    }

    private fun navigateToGame() {
        // The delegated property cannot be smart-cast, so it is copied to a local before the type
        // checks.
        val game = game
        // A Game of any other subtype opens nothing; a wheel opened from here is never a replay.
        if (game is DiceGame) viewModel.navigateToDiceGame(game)
        else if (game is WheelGame) viewModel.navigateToWheelGame(game, false)
    }

    /**
     * Bound to the view's lifecycle, so the observer goes away with the view.
     */
    private fun observeViewModel() = viewModel.event.observe(viewLifecycleOwner) { handleEvent(it) }

    private fun handleEvent(event: GameViewModel.Event) = when (event) {
        is GameViewModel.Event.NavigateToWheelGame -> navigateToWheelGame(event.wheelGame, event.isReplaying)
        is GameViewModel.Event.NavigateToDiceGame -> navigateToDiceGame(event.diceGame)
        is GameViewModel.Event.NavigateToWinFragment -> navigateToGameWonFragment(event.game, event.transitioningViews)
        is GameViewModel.Event.NavigateToLoseFragment -> navigateToLoseFragment(event.game)
        GameViewModel.Event.NavigateBackToGamesList -> navigateToGamesList()
        GameViewModel.Event.ShowWheelGameInfoDialog -> showWheelGameInfoDialog()
        GameViewModel.Event.ShowDiceGameInfoDialog -> showDiceGameInfoDialog()
        GameViewModel.Event.ShowGameAlreadyPlayedDialog -> showGameAlreadyPlayedDialog()
        GameViewModel.Event.ShowGameNotAvailableDialog -> showGameNotAvailableDialog()
    }

    /**
     * The child game screen is built only inside both checks, time first and then internet; the
     * string resource is the message for missing connectivity.
     */
    private fun navigateToWheelGame(wheelGame: WheelGame, isReplaying: Boolean) = onlyExecuteIfTimeCorrect {
        onlyExecuteIfInternetAvailable(R.string.error_no_internet_games_content) {
            navigateChildTo(WheelGameFragment.newInstance(wheelGame, isReplaying), false)
        }
    }

    private fun navigateToDiceGame(diceGame: DiceGame) = onlyExecuteIfTimeCorrect {
        onlyExecuteIfInternetAvailable(R.string.error_no_internet_games_content) {
            navigateChildTo(DiceGameFragment.newInstance(diceGame), false)
        }
    }

    /**
     * The shared views' transition names go into the arguments so the won screen can pair them
     * with the animated views.
     */
    private fun navigateToGameWonFragment(game: Game, transitioningViews: List<View>) {
        val fragment = GameWonFragment.newInstance(game, transitioningViews.map { it.transitionName })
        navigateChildWithTransitionTo(fragment, transitioningViews)
    }

    private fun navigateToLoseFragment(game: Game) = navigateChildTo(GameLostFragment.newInstance(game), false)

    /**
     * Leaves the whole game by popping the parent's back stack, not the child's.
     */
    private fun navigateToGamesList() = navigateParentBack()

    private fun showWheelGameInfoDialog() = createDialog(
        titleResId = R.string.fun_wheel_android_info_title,
        textResId = R.string.fun_wheel_android_info_text,
        positiveButtonResId = R.string.error_no_internet_for_contest_participation_button,
        textGravity = Gravity.START
    )

    private fun showDiceGameInfoDialog() = createDialog(
        titleResId = R.string.fun_dice_android_info_title,
        textResId = R.string.fun_dice_android_info_text,
        positiveButtonResId = R.string.error_no_internet_for_contest_participation_button,
        textGravity = Gravity.START
    )

    /**
     * Confirming the dialog pops the current child screen.
     */
    private fun showGameAlreadyPlayedDialog() = createDialog(
        titleResId = R.string.game_already_played_title,
        textResId = R.string.game_already_played_text,
        positiveButtonResId = R.string.error_no_internet_for_contest_participation_button,
        textGravity = Gravity.START
    ) { navigateChildBack() }

    private fun showGameNotAvailableDialog() = createDialog(
        titleResId = R.string.game_not_available_title,
        textResId = R.string.game_not_available_text,
        positiveButtonResId = R.string.error_no_internet_for_contest_participation_button,
        textGravity = Gravity.START
    ) { navigateChildBack() }

    companion object {
        private const val PARAM_GAME = "game"

        /**
         * The game is stored under PARAM_GAME, which the game delegate reads back.
         */
        fun newInstance(game: Game): GameProcessFragment =
            FragmentBuilder.configure(GameProcessFragment(), mapOf(PARAM_GAME to game))
    }
}
