/*
 * A text view that fills its whole bounds with a warning colour, then draws its text on top. The
 * colour comes from the warningColor XML attribute or from setWarningColor.
 */
package com.obnovia.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.obnovia.R

class TobaccoWarningView : AppCompatTextView {
    private var warningColor: Int = 0

    private val warningPaint = Paint()

    /**
     * This constructor skips init, so the colour stays 0, a transparent fill, until
     * setWarningColor is called.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(
        context: Context,
        attrs: AttributeSet?,
    ) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TobaccoWarningView)
        try {
            warningColor = ta.getColor(R.styleable.TobaccoWarningView_warningColor, 0)
        } finally {
            ta.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        warningPaint.color = warningColor
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), warningPaint)
        // Drawn after the rectangle so the text sits above the fill.
        super.onDraw(canvas)
    }

    fun setWarningColor(color: Int) {
        warningColor = color
        invalidate()
    }
}
