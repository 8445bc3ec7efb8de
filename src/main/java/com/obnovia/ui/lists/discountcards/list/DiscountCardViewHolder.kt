/*
 * Renders one discount card row: its localized title, image and expiry date, a scan button and an
 * animated stamp progress bar. bind fills the static parts and wires the clicks, which call the
 * view model, while animate reads the bound card, resets the progress views and then animates them
 * toward the card's percentage. A full card shows no scan button and shows its localized discount
 * notice instead of a stamp count.
 */
package com.obnovia.ui.lists.discountcards.list

import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.obnovia.R
import com.obnovia.databinding.DiscountCardListItemBinding
import com.obnovia.ui.lists.discountcards.DiscountCardsViewModel
import com.obnovia.ui.lists.list.ListEntityViewHolder
import com.obnovia.utils.extensions.openNfcReaderAfterCheck
import obnovia.com.domain.entity.DiscountCard

class DiscountCardViewHolder(
    private val viewModel: DiscountCardsViewModel,
    private val binding: DiscountCardListItemBinding
) : ListEntityViewHolder<DiscountCard>(binding.root) {

    /* App logic */

    init {
        // Clips the root view to its outline so its content stays inside the row's shape.
        itemView.rootView.clipToOutline = true
    }

    override fun bind(entity: DiscountCard) {
        // The base bind runs first, before this row's views are filled.
        super.bind(entity)

        initTexts(entity)
        initImages(entity)
        initClickListeners(entity)

        setExpirationDay(entity, binding.discountCardListItemValidUntil)
        configureScanButton(entity)
    }

    private fun initTexts(discountCard: DiscountCard) {
        binding.discountCardListItemTopLeftText.text = discountCard.overviewTitle.stringByLocale(localeUtils.getLocale())
    }

    private fun initImages(discountCard: DiscountCard) {
        Glide.with(binding.root.context)
            .load(discountCard.localizedImage.imageByLocale(localeUtils.getLocale()).url)
            .apply(generateRequestOptions())
            .into(binding.discountCardListItemProductImage)
    }

    private fun initClickListeners(discountCard: DiscountCard) {
        // Opens the card details and passes the views listed in getViewsForTransition for the
        // transition.
        binding.root.setOnClickListener { viewModel.viewDiscountCard(discountCard, getViewsForTransition()) }
    }

    private fun configureScanButton(discountCard: DiscountCard) {
        // A full card cannot take more stamps, so its scan button is hidden.
        if (discountCard.isFull) {
            binding.discountCardListItemScanButton.visibility = View.GONE

        } else {
            binding.discountCardListItemScanButton.setOnClickListener {
                // The extension decides which of the three callbacks runs: open the reader for
                // this card, show the NFC disabled dialog, or show the not capable dialog.
                binding.root.context.openNfcReaderAfterCheck(
                    { viewModel.openNfcReader(discountCard, true) },
                    { viewModel.showNfcDisabledDialog() },
                    { viewModel.showNfcNotCapableDialog() }
                )
            }

            startAlphaFadeIn(binding.discountCardListItemScanButton)
        }
    }

    override fun animate() {
        // Does nothing when no card is bound.
        entity?.let { discountCard ->
            val progress = viewModel.calculateStampProgress(discountCard)

            // Resetting first makes every run start from an empty bar and hidden text and circle.
            resetAnimation()

            // The bar animates to the percentage, e.g. 30 for 3 of 10 stamps.
            startProgressBarAnimation(binding.discountCardListItemProgressBar, progress)
            configureProgressText(discountCard)
            startAlphaFadeIn(binding.discountCardListItemProgressText)
        }
    }

    private fun configureProgressText(discountCard: DiscountCard) {
        if (discountCard.isFull) {
            startAlphaFadeIn(binding.discountCardListItemProgressCircle)
            binding.discountCardListItemProgressText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.obnovia_color_white))
            binding.discountCardListItemProgressText.text = discountCard.discountNotice.stringByLocale(localeUtils.getLocale())

        } else {
            binding.discountCardListItemProgressText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.obnovia_color_bonus_orange))
            // Shows the count as collected over required, e.g. "3/10".
            binding.discountCardListItemProgressText.text = "%s/%s".format(discountCard.stampsCollected, discountCard.stampsRequired)
        }
    }

    private fun resetAnimation() {
        binding.discountCardListItemProgressBar.progress = 0
        binding.discountCardListItemProgressText.alpha = 0f
        binding.discountCardListItemProgressCircle.alpha = 0f
    }

    override fun getViewsForTransition() =
        listOf(
            binding.discountCardListItemProductImage,
            binding.discountCardListItemProgressBar,
            binding.discountCardListItemProgressText,
            binding.discountCardListItemProgressCircle,
            binding.discountCardListItemBack
        )
}
