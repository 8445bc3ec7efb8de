/*
 * Keeps a private list of entities for a RecyclerView and binds each entity to its view holder by
 * position. It also starts the holder's animation each time its view is attached to the window.
 * New data goes through replaceDataSet, which decides whether a rebuild is needed and then calls
 * setNewList to do it.
 */
package com.obnovia.ui.lists.list

import androidx.recyclerview.widget.RecyclerView
import obnovia.com.domain.entity.base.IdEntity

abstract class ListEntityAdapter<CarouselEntityType : IdEntity, ViewHolderType : ListEntityViewHolder<CarouselEntityType>> :
    RecyclerView.Adapter<ViewHolderType>() {

    private val _items = ArrayList<CarouselEntityType>()
    /**
     * Returns a copy, so callers cannot change the adapter's list through it.
     */
    val items: List<CarouselEntityType>
        get() = _items.toList()

    override fun getItemCount(): Int = _items.size

    override fun onBindViewHolder(viewHolder: ViewHolderType, position: Int) {
        // The holder is marked non-recyclable on bind, on attach and on detach alike.
        viewHolder.setIsRecyclable(false)
        viewHolder.bind(_items[position])
    }

    override fun onViewAttachedToWindow(viewHolder: ViewHolderType) {
        super.onViewAttachedToWindow(viewHolder)
        viewHolder.setIsRecyclable(false)
        viewHolder.animate()
    }

    override fun onViewDetachedFromWindow(viewHolder: ViewHolderType) {
        super.onViewDetachedFromWindow(viewHolder)
        viewHolder.setIsRecyclable(false)
    }

    fun replaceDataSet(newItems: List<CarouselEntityType>) {
        for (item: CarouselEntityType in newItems) {
            // The list is rebuilt if any incoming item is missing from the current list, as judged
            // by equals, or if a subclass forces it. With current [A, B, C] and new [A, B],
            // nothing changes and C stays. An empty newItems never enters the loop, so the list is
            // left as it is.
            if (!_items.contains(item) || doForceUpdate(_items, newItems)) {
                setNewList(newItems)
                break
            }
        }
    }

    protected open fun doForceUpdate(
        currentItems: List<CarouselEntityType>,
        newItems: List<CarouselEntityType>
    ): Boolean = false

    fun setNewList(newItems: List<CarouselEntityType>) {
        _items.clear()
        _items.addAll(newItems)
        notifyDataSetChanged()
    }
}
