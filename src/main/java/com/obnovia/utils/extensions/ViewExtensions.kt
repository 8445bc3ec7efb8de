/*
 * Edits a view's MarginLayoutParams in a block, then reassigns them so the change takes effect.
 */
package com.obnovia.utils.extensions

import android.view.View
import android.view.ViewGroup

fun View.updateMargin(block: (ViewGroup.MarginLayoutParams.() -> Unit)) {
    val params = (layoutParams as ViewGroup.MarginLayoutParams)
    block(params)
    layoutParams = params
}
