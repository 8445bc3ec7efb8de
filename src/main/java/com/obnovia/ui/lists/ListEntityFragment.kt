/*
 * Base for list screens hosted in the home activity. It shares that activity's HomeViewModel,
 * fades out when leaving, and shows the navigation bar whenever it starts. It also offers helpers
 * that play the party GIF and attach a list adapter that releases a postponed enter transition.
 */
package com.obnovia.ui.lists

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import com.bumptech.glide.Glide
import com.obnovia.R
import com.obnovia.activities.home.HomeViewModel
import com.obnovia.ui.base.fragment.DialogFragment
import com.obnovia.ui.lists.list.ListEntityAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class ListEntityFragment : DialogFragment() {

    /**
     * Scoped to the host activity, so every list fragment in it works with the same instance.
     */
    private val viewModel: HomeViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        exitTransition = Fade()
    }

    override fun onStart() {
        super.onStart()

        viewModel.showNavigationBar()
    }

    protected fun initPartyRuebliGif(imageView: ImageView) {
        Glide.with(requireContext())
            .asGif()
            .load(R.drawable.party_ruebli)
            .into(imageView)
    }

    protected fun setAdapter(list: RecyclerView, adapter: ListEntityAdapter<*, *>) {
        list.adapter = adapter
        // The enter transition starts once the list is about to draw its items; returning true
        // lets that draw go ahead.
        list.viewTreeObserver.addOnPreDrawListener {
            this.startPostponedEnterTransition()
            true
        }
    }
}
