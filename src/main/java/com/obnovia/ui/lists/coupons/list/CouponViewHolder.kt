/*
 * Common base for both coupon item holders. It gives each holder its own coroutine scope on the IO
 * dispatcher and holds the date pattern used for expiry times.
 */
package com.obnovia.ui.lists.coupons.list

import android.view.View
import com.obnovia.ui.lists.list.ListEntityViewHolder
import com.obnovia.utils.functionalinterfaces.ScreenSizeDependent
import com.obnovia.utils.functionalinterfaces.ValidityCalculator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import obnovia.com.domain.entity.Coupon

abstract class CouponViewHolder(view: View) : ListEntityViewHolder<Coupon>(view),
    CoroutineScope,
    ScreenSizeDependent,
    ValidityCalculator {

    companion object {
        const val DATE_FORMATTER = "dd.MM.yyyy, HH:mm"
    }

    private val job = Job()

    /**
     * Each access combines this holder's single job with Dispatchers.IO, so every coroutine it
     * launches shares that parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO
}
