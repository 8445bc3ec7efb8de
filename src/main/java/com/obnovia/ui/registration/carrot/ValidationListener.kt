/*
 * Runs a string validator and passes its ErrorCode to the view model, either after each text
 * change or when an EditText loses focus, depending on how it is registered; one instance can
 * serve both roles.
 */
package com.obnovia.ui.registration.carrot

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import obnovia.com.domain.error.ErrorCode

class ValidationListener(
    private val viewModel: ShowErrorViewModel,
    private val validate: (String) -> ErrorCode
) : TextWatcher, View.OnFocusChangeListener {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * A null Editable becomes the string "null" through Kotlin's nullable toString before
     * validation.
     */
    override fun afterTextChanged(s: Editable?) = viewModel.showError(validate(s.toString()))

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Only focus loss on an EditText triggers validation; gaining focus is ignored.
        if (v is EditText && !hasFocus) {
            viewModel.showError(validate(v.text.toString()))
        }
    }
}
