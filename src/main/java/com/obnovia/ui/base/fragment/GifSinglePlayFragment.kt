/*
 * Glide request listener for GIF loads that caps playback at one loop and otherwise leaves Glide's
 * normal handling in place.
 */
package com.obnovia.ui.base.fragment

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A fragment whose GIF, loaded with this as its Glide listener, plays once and stops.
 */
abstract class GifSinglePlayFragment : BaseFragment(), RequestListener<GifDrawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        resource.setLoopCount(1)

        // Returning false lets Glide still put the drawable into the target; true would tell Glide
        // the listener had done that itself.
        return false
    }
}
