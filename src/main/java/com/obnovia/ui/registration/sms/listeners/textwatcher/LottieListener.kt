/*
 * TextWatcher that calls onChanged after every text change and ignores the other two callbacks;
 * the text itself is not passed on.
 */
package com.obnovia.ui.registration.sms.listeners.textwatcher

import android.text.Editable
import android.text.TextWatcher

class LottieListener(private val onChanged: () -> Unit) : TextWatcher {

    override fun afterTextChanged(s: Editable?) = onChanged()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
