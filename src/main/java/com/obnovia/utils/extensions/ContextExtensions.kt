/*
 * Converts density-independent pixels to pixels using this context's display metrics.
 */
package com.obnovia.utils.extensions

import android.content.Context
import androidx.core.util.TypedValueCompat

fun Context.dpToPx(dp: Float): Float = TypedValueCompat.dpToPx(dp, resources.displayMetrics)
