/*
 * Base screen for a game: it reads the Game from the fragment arguments, fades in the activity's
 * back button and loads the game's background image into a view that each subclass supplies. The
 * enter transition is started at view creation, before the image load is requested.
 */
package com.obnovia.ui.games.game.base

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obnovia.R
import com.obnovia.ui.base.fragment.FragmentBuilder.unpack
import com.obnovia.ui.base.fragment.TransitionFragment
import obnovia.com.domain.entity.game.Game

abstract class GameBackgroundFragment : TransitionFragment() {

    companion object {
        const val PARAM_GAME = "game"
    }

    /**
     * Read through unpack with the PARAM_GAME key, so the fragment must be created with a Game
     * under that key.
     */
    protected val game: Game by unpack(PARAM_GAME)

    /**
     * The back button belongs to the activity layout, not to this fragment's view, and fades up to
     * full opacity over 400 ms.
     */
    override fun animateViews() {
        requireActivity().findViewById<ImageView>(R.id.back_button).animate()
            .alpha(1f)
            .setDuration(400)
            .setInterpolator(AccelerateInterpolator())
            .start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before the image request, so the enter transition does not wait for the
        // background to load.
        startPostponedEnterTransition()
        initBackgroundImage()
    }

    private fun initBackgroundImage() {
        // With a null URL or a failed load, Glide leaves the carousel_background drawable in
        // place.
        Glide.with(requireContext())
            .load(game.backgroundImage?.url)
            .apply(generateRequestOptions())
            .into(backgroundContainer())
    }

    private fun generateRequestOptions(): RequestOptions = RequestOptions().error(R.drawable.carousel_background)
        .placeholder(R.drawable.carousel_background)

    /**
     * Subclasses return the ImageView that receives the background.
     */
    protected abstract fun backgroundContainer(): ImageView
}
