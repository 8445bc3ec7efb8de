/*
 * Creates shop discount list rows; each holder gets a freshly inflated item binding, not yet
 * attached to the parent, and the shared view model it uses for date ranges. This class overrides
 * only holder creation.
 */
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
}
