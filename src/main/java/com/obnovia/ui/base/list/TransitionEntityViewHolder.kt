/*
 * Gives each bound list item's views transition names built from its entity's id and the view's
 * id, so a detail screen can pair them in a shared-element transition. bind sets the names each
 * time the holder is reused, and image loads use options that keep the original size.
 */
package com.obnovia.ui.base.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.obnovia.utils.LocaleUtils
import obnovia.com.domain.entity.base.IdEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class TransitionEntityViewHolder<Entity : IdEntity>(view: View) : RecyclerView.ViewHolder(view), KoinComponent {

    var entity: Entity? = null

    protected val localeUtils: LocaleUtils by inject()

    protected abstract fun getViewsForTransition(): List<View>

    /**
     * Overriders should call super so that the entity and the transition names are refreshed for
     * the recycled view.
     */
    open fun bind(entity: Entity) {
        this.entity = entity

        setTransitionNames(entity, getViewsForTransition())
    }

    private fun setTransitionNames(idEntity: Entity, views: List<View>) {
        // Joining the entity id with the view id keeps names unique across rows and across views
        // within a row.
        views.forEach { view -> view.transitionName = idEntity.id + view.id }
    }

    /**
     * No animation, no transformation and the original size keep Glide from cross-fading or
     * resizing the image.
     */
    protected fun generateRequestOptions() =
        RequestOptions()
            .dontAnimate()
            .dontTransform()
            .override(Target.SIZE_ORIGINAL)
}
