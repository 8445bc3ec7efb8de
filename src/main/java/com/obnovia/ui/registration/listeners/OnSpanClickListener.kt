package com.obnovia.ui.registration.listeners

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.obnovia.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Clickable span which overrides the default formatting of the [ClickableSpan]
 * class with the green app color and uses the provided click listener.
 */
class OnSpanClickListener(
    private val onClick: () -> Unit
) : ClickableSpan(), KoinComponent {
    private val context by inject<Context>()

    /**
     * The clicked widget is ignored.
     */
    override fun onClick(widget: View) = onClick()

    override fun updateDrawState(drawState: TextPaint) {
        // Since super is not called, ClickableSpan's default link color and underline are never
        // applied. Only the text color changes.
        drawState.color = context.getColor(R.color.obnovia_color_green)
    }
}
