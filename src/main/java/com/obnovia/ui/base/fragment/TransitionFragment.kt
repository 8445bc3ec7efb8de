/*
 * Builds a full-screen dialog that runs a shared-element enter transition once its image has
 * loaded. onCreate postpones the enter transition and installs the bounds, clip, transform and
 * image-matrix set for entering and returning. onViewCreated copies the transition names passed in
 * the arguments onto the views a subclass returns. Glide calls back here on load success or
 * failure, and either callback releases the postponed transition. When the enter transition ends,
 * subclasses get animateViews.
 */
package com.obnovia.ui.base.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.transition.ChangeBounds
import androidx.transition.ChangeClipBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionSet
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.obnovia.activities.home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class TransitionFragment: DialogFragment(), RequestListener<Drawable> {

    private val viewModel: HomeViewModel by activityViewModel()

    /**
     * Names arrive in the same order as sharedViews() returns views, and name i is given to view
     * i.
     */
    protected val transitionNames: List<String> by FragmentBuilder.unpack(this, PARAM_TRANSITION_NAMES, emptyList())

    override fun isFullscreen() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSharedTransition()
    }

    /**
     * A failed load still starts the postponed transition, so the screen does not stay hidden
     * waiting for an image. Returning false lets Glide go on to its own failure handling on the
     * target.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        startPostponedEnterTransition()

        return false
    }

    /**
     * Returning false leaves Glide to set the drawable on the target itself. The transition starts
     * in the same step.
     */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        startPostponedEnterTransition()

        return false
    }

    /**
     * Precondition: this list has at least as many views as transitionNames has entries. Three
     * names with two views throws on index 2.
     */
    protected open fun sharedViews(): List<View> = emptyList()

    protected open fun animateViews() {}

    private fun initTransition() {
        // Postponing here, before the view exists, makes the framework wait until one of the Glide
        // callbacks calls startPostponedEnterTransition.
        postponeEnterTransition()
        sharedElementEnterTransition = DetailsTransition()
        sharedElementReturnTransition = DetailsTransition()

        (sharedElementEnterTransition as Transition).addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                super.onTransitionEnd(transition)

                animateViews()
            }
        })
    }

    private fun initSharedTransition() {
        sharedViews().also { sharedViews ->
            for (i in transitionNames.indices) {
                // An empty name list assigns nothing, and sharedViews() is still called once.
                sharedViews[i].transitionName = transitionNames[i]
            }
        }
    }

    companion object {
        const val PARAM_TRANSITION_NAMES = "transitionNames"
    }

    private class DetailsTransition : TransitionSet() {

        init {
            // ORDERING_TOGETHER runs all four changes at the same time over one duration, so size,
            // clip, transform and image scaling stay in step.
            ordering = ORDERING_TOGETHER
            addTransition(ChangeBounds())
                    .addTransition(ChangeClipBounds())
                    .addTransition(ChangeTransform())
                    .addTransition(ChangeImageTransform())
        }
    }
}
