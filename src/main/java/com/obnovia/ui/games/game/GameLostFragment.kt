/*
 * Shows the screen after a lost game in one of two variants: a second chance or a final loss. The
 * variant depends on whether the game's latest attendance allows a replay. onCreateView inflates
 * the binding, and onViewCreated then sets the system-bar appearance, window insets, texts, click
 * targets and image. Each of these reads the inherited game. The binding lives only from
 * onCreateView to onDestroyView, so every view-touching step must run inside that span.
 */
package com.obnovia.ui.games.game

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.obnovia.R
import com.obnovia.databinding.GameLostFragmentBinding
import com.obnovia.ui.base.fragment.FragmentBuilder.configure
import com.obnovia.ui.games.game.base.GameBackgroundFragment
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import obnovia.com.domain.entity.game.Game
import obnovia.com.domain.entity.game.WheelGame
import org.koin.androidx.viewmodel.ext.android.activityViewModel

open class GameLostFragment : GameBackgroundFragment() {

    private var _binding: GameLostFragmentBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel by activityViewModel<GameViewModel>()

    /**
     * Depends on the binding, so it works only once the view has been inflated.
     */
    override fun backgroundContainer(): ImageView = binding.gameLostFragmentBackgroundContainer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GameLostFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setAppearanceSystemBars(ThemeBrightness.DARK)
        initInsets()
        initViews()
    }

    /**
     * Always reports the press as handled after routing through navigateBackToGamesList, so
     * subclasses that override that method also change back-press behaviour.
     */
    override fun onBackPressed(): Boolean {
        navigateBackToGamesList()
        return true
    }

    private fun initInsets() {
        // Each listener returns CONSUMED, so these insets are not passed on to the listened views'
        // children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeButtonLayout.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The close button is moved below the top system bar with a margin, while the
                // title below gets the same inset as padding.
                topMargin = systemBars.top
            }
            WindowInsetsCompat.CONSUMED
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.gameLostFragmentTitle) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = systemBars.top)
            WindowInsetsCompat.CONSUMED
        }

        // Keeps the bottom container clear of the navigation bar by its bottom inset.
        ViewCompat.setOnApplyWindowInsetsListener(binding.gameLostFragmentBottomContainer) { view, bottomInsets ->
            val systemBars = bottomInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = systemBars.bottom
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initBackButton()
        initTexts()
        initClickListeners()
        initLoseImage()
    }

    private fun initBackButton() {
        // A null latestAttendance makes this false, so the final-loss variant is shown. In the
        // second-chance case the back button is hidden; otherwise it stays visible and
        // animateViews runs.
        if (game.latestAttendance?.mayReplay() == true) {
            binding.closeButtonLayout.backButton.visibility = View.GONE
        } else {
            animateViews()
        }
    }

    private fun initTexts() {
        // Same replay test as the back button, image and click handler, so all four parts always
        // show the same variant.
        if (game.latestAttendance?.mayReplay() == true) {
            binding.gameLostFragmentButton.text =
                localeUtils.getString(R.string.fun_wheel_second_chance_button_text)
            binding.gameLostFragmentDescription.text =
                localeUtils.getString(R.string.fun_wheel_second_chance_description)
            binding.gameLostFragmentTitle.text =
                localeUtils.getString(R.string.fun_wheel_second_chance_title_white)
            binding.gameLostFragmentSubtitle.text =
                localeUtils.getString(R.string.fun_wheel_second_chance_title_green)
        } else {
            binding.gameLostFragmentButton.text =
                localeUtils.getString(R.string.fun_wheel_lose_button_text)
            binding.gameLostFragmentDescription.text =
                localeUtils.getString(R.string.fun_wheel_lose_description)
            binding.gameLostFragmentTitle.text =
                localeUtils.getString(R.string.fun_wheel_lose_title_white)
            binding.gameLostFragmentSubtitle.text =
                localeUtils.getString(R.string.fun_wheel_lose_title_green)
        }
    }

    private fun initClickListeners() {
        // Set in both variants, though in the second-chance variant the button has already been
        // hidden.
        binding.closeButtonLayout.backButton.setOnClickListener { navigateBackToGamesList() }
        if (game.latestAttendance?.mayReplay() == true) {
            binding.gameLostFragmentButton.setOnClickListener {
                // The cast requires the replayable game to be a WheelGame.
                viewModel.navigateToWheelGame(game as WheelGame, true)
            }
        } else {
            binding.gameLostFragmentButton.setOnClickListener { navigateBackToGamesList() }
        }
    }

    /**
     * Open so subclasses can redirect the close button, the final-loss button and the back press
     * together.
     */
    open fun navigateBackToGamesList() {
        viewModel.navigateBackToGamesList()
    }

    private fun initLoseImage() {
        binding.gameLostFragmentImage.setImageDrawable(generateDrawable())
    }

    private fun generateDrawable(): Drawable? {
        // Second chance uses the chance carrot, and any other case uses the sad one.
        val drawableResId = if (game.latestAttendance?.mayReplay() == true) {
            R.drawable.ic_carrot_chance
        } else {
            R.drawable.ic_carrot_sad
        }
        return ContextCompat.getDrawable(requireContext(), drawableResId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }

    companion object {

        /**
         * Packs the game and optional transition names into the arguments under the keys game and
         * transitionNames.
         */
        fun newInstance(
            game: Game,
            transitionNames: List<String>? = null
        ) = GameLostFragment().configure(
            mapOf(
                "game" to game,
                "transitionNames" to transitionNames
            )
        )
    }
}
