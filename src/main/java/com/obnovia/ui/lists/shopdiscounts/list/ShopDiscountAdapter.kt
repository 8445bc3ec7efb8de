package com.obnovia.ui.lists.shopdiscounts.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obnovia.databinding.ShopDiscountListItemBinding
import com.obnovia.ui.lists.list.ListEntityAdapter
import com.obnovia.ui.lists.shopdiscounts.ShopDiscountViewModel
import obnovia.com.domain.entity.ShopDiscount

class ShopDiscountAdapter(private val viewModel: ShopDiscountViewModel) :
    ListEntityAdapter<ShopDiscount, ShopDiscountViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopDiscountViewHolder {
        return ShopDiscountViewHolder(
            viewModel,
            ShopDiscountListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * A discount that left the list forces a refresh too, not only a new or changed one.
     */
    override fun doForceUpdate(currentItems: List<ShopDiscount>, newItems: List<ShopDiscount>) =
        newItems.size != currentItems.size
}
