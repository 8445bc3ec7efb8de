/*
 * Supplies coupon holders to the list. A single view model flag picks grid or carousel for every
 * position, the matching binding and holder are created from that view type, and doForceUpdate
 * decides when a new coupon list requires a full refresh.
 */
package com.obnovia.ui.lists.coupons.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obnovia.databinding.CouponCarouselItemBinding
import com.obnovia.databinding.CouponGridItemBinding
import com.obnovia.ui.lists.coupons.CouponsViewModel
import com.obnovia.ui.lists.list.ListEntityAdapter
import obnovia.com.domain.entity.Coupon

class CouponAdapter(private val viewModel: CouponsViewModel) :
    ListEntityAdapter<Coupon, CouponViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // The flag is read again for each position, so all items share whichever layout the flag
        // selects at the time of the call.
        return if (viewModel.isGridCouponLayoutEnabled) {
            CouponViewHolderType.GRID.value
        } else {
            CouponViewHolderType.CAROUSEL.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than the GRID value produces a carousel holder.
        val viewHolder: CouponViewHolder = if (viewType == CouponViewHolderType.GRID.value) {
            val binding = CouponGridItemBinding.inflate(layoutInflater, parent, false)
            GridCouponViewHolder(viewModel, binding)
        } else {
            val binding = CouponCarouselItemBinding.inflate(layoutInflater, parent, false)
            CarouselCouponViewHolder(viewModel, binding)
        }
        return viewHolder
    }

    /**
     * A full refresh is forced when the counts differ. With equal counts, it is forced only when a
     * coupon with the same id changed its expiry flag, validity end or activation. Coupons with no
     * matching id never force it.
     */
    override fun doForceUpdate(currentItems: List<Coupon>, newItems: List<Coupon>): Boolean {
        if (newItems.size != currentItems.size) {
            return true
        } else {
            newItems.forEach { newCoupon ->
                val oldCoupon =
                    currentItems.find { oldCoupon -> newCoupon.id == oldCoupon.id }
                if (oldCoupon != null && (newCoupon.isExpired != oldCoupon.isExpired ||
                            newCoupon.dateValidityEnd != oldCoupon.dateValidityEnd ||
                            newCoupon.isActivated != oldCoupon.isActivated)
                ) {
                    return true
                }
            }
        }
        return false
    }
}
