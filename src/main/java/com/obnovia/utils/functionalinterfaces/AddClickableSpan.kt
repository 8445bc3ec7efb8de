/*
 * Makes the first case-insensitive match of a phrase in a SpannableString clickable, running the
 * given callback when tapped; the phrase must appear in the string.
 */
package com.obnovia.utils.functionalinterfaces

import android.text.Spannable
import android.text.SpannableString
import com.obnovia.ui.registration.listeners.OnSpanClickListener

interface AddClickableSpan {

    fun addClickableSpan(spannableString: SpannableString, spanText: String, onClick: () -> Unit) {
        val startIndex = spannableString.indexOf(spanText, ignoreCase = true)
        val endIndex = startIndex + spanText.length
        spannableString.setSpan(OnSpanClickListener { onClick.invoke() }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
