/*
 * Lets an edit text hold several focus listeners. The single platform focus listener is set once
 * at construction and forwards each change to every added listener in order of addition.
 * addOnFocusChangeListener skips a listener that is already present by equality, and assigning
 * onFocusChangeListener directly afterwards would replace the forwarder.
 */
package com.obnovia.ui.registration.carrot

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.TextInputEditText

class FocusEditText : TextInputEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val onFocusChangeListeners = mutableListOf<View.OnFocusChangeListener>()

    init {
        onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onFocusChangeListeners.forEach { it.onFocusChange(view, hasFocus) }
        }
    }

    fun addOnFocusChangeListener(listener: View.OnFocusChangeListener) {
        if (!onFocusChangeListeners.contains(listener)) {
            onFocusChangeListeners.add(listener)
        }
    }
}
