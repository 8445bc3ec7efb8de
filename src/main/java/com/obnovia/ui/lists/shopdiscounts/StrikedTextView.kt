/*
 * Text view that draws a single line over its text after normal rendering. The line's colour and
 * thickness come from StrikedTextView attributes, falling back to app resources. The isStriked
 * attribute is true by default and turns the line off when set to false. The paint is built once
 * in init and reused on every draw.
 */
package com.obnovia.ui.lists.shopdiscounts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.obnovia.R

class StrikedTextView constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : AppCompatTextView(context, attrs, defStyle) {

    constructor(context: Context) : this(context, null)

    /**
     * Uses the platform textViewStyle as the default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)

    private var isStriked = true
    private lateinit var paint: Paint

    init {
        context.obtainStyledAttributes(attrs, R.styleable.StrikedTextView).run {
            isStriked = getBoolean(R.styleable.StrikedTextView_isStriked, isStriked)
            val strokeColor = getColor(
                R.styleable.StrikedTextView_strokeColor,
                ContextCompat.getColor(context, R.color.obnovia_content_light_text_color)
            )
            // The thickness is read as a plain float in pixels, and the fallback dimension is also
            // resolved to pixels.
            val strokeThickness = getFloat(
                R.styleable.StrikedTextView_strokeThickness,
                resources.getDimension(R.dimen.strikethrough_line_width)
            )
            paint = Paint().apply {
                isAntiAlias = true
                color = strokeColor
                strokeWidth = strokeThickness
            }

            // The TypedArray is released only after every value it holds has been read.
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (isStriked) {
            val offset = height * 0.8f
            // For a height of 50, offset is 40, so the line runs from (0, 40) at the left edge up
            // to (width, 10) at the right edge, rising diagonally.
            canvas.drawLine(0f, offset, width.toFloat(), height - offset, paint)
        }
    }
}
