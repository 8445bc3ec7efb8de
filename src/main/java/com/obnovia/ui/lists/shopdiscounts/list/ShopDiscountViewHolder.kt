/*
 * Fills one shop discount row: texts from the discount, the date range formatted by the view
 * model, the product image loaded by Glide, and the tobacco warning text and colour. Each bind
 * sets all of these views again, so a recycled row carries nothing over from the item it showed
 * before.
 */
package com.obnovia.ui.lists.shopdiscounts.list

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.obnovia.R
import com.obnovia.databinding.ShopDiscountListItemBinding
import com.obnovia.ui.lists.list.ListEntityViewHolder
import com.obnovia.ui.lists.shopdiscounts.ShopDiscountViewModel
import obnovia.com.domain.entity.ShopDiscount

class ShopDiscountViewHolder(
    private val viewModel: ShopDiscountViewModel,
    private val binding: ShopDiscountListItemBinding
) : ListEntityViewHolder<ShopDiscount>(binding.root) {

    override fun bind(entity: ShopDiscount) {
        super.bind(entity)

        initTexts(entity)
        initImages(entity)
        initTobaccoWarning(entity)
    }

    private fun initTexts(shopDiscount: ShopDiscount) {
        binding.shopDiscountTitle.text = shopDiscount.getTitle()
        binding.shopDiscountPhrase.text = shopDiscount.getDiscountText1()
        binding.shopDiscountStrikedText.text = shopDiscount.getDiscountText2()
        binding.shopDiscountDateRange.text = viewModel.getLocalizedDateRange(shopDiscount)
    }

    private fun initImages(shopDiscount: ShopDiscount) {
        // A missing image or URL gives Glide a null model, which it treats as a failed load, so
        // the row still replaces the previous item's picture with whatever the request options set
        // for that case.
        Glide.with(binding.root.context)
            .load(shopDiscount.getImage()?.getUrl())
            .apply(generateRequestOptions())
            .into(binding.shopDiscountProductImage)
    }

    /**
     * The discount's own warning text and colour replace the layout's defaults when it has them;
     * else the defaults are set again, as a recycled holder may show another discount's.
     */
    private fun initTobaccoWarning(shopDiscount: ShopDiscount) {
        val context = binding.root.context
        // An empty text counts as missing: both "" and null show the default string.
        binding.tobaccoWarning.text = shopDiscount.tobaccoWarningText?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.tobacco_warning_text)
        // Color.parseColor throws IllegalArgumentException on a string it can't read, such as
        // "yellow!"; runCatching turns that into null, so the default colour is used.
        binding.tobaccoWarning.setWarningColor(shopDiscount.tobaccoWarningColor
            ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
            ?: ContextCompat.getColor(context, R.color.tobacco_warning_yellow))
    }

    override fun animate() {
        // The items show at once.
    }

    /**
     * Only the product image takes part in the transition.
     */
    override fun getViewsForTransition(): List<View> = listOf(binding.shopDiscountProductImage)
}
