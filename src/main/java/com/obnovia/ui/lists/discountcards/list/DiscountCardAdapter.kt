/*
 * Binds discount cards to list rows by giving each new view holder the shared view model and a
 * freshly inflated row layout.
 */
package com.obnovia.ui.lists.discountcards.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obnovia.databinding.DiscountCardListItemBinding
import com.obnovia.ui.lists.discountcards.DiscountCardsViewModel
import com.obnovia.ui.lists.list.ListEntityAdapter
import obnovia.com.domain.entity.DiscountCard

/* App Logic */

class DiscountCardAdapter(private val viewModel: DiscountCardsViewModel)
    : ListEntityAdapter<DiscountCard, DiscountCardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountCardViewHolder {
        return DiscountCardViewHolder(
            viewModel,
            DiscountCardListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Answers true for every pair of lists without comparing them.
     */
    override fun doForceUpdate(currentItems: List<DiscountCard>, newItems: List<DiscountCard>) = true
}
