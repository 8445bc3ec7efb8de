package com.obnovia.ui.registration.sms.listeners.textwatcher

import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText

class PhoneNumberListener(private val field: TextInputEditText) : TextWatcher {

    /**
     * A null Editable becomes "null", which lacks the plus, so the field is reset.
     */
    override fun afterTextChanged(s: Editable?) = enforceStartingPlus(s.toString())

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    // Resets the field to "+" and moves the cursor to its end when the leading plus is missing
    private fun enforceStartingPlus(phoneNumber: String) {
        if (!phoneNumber.startsWith("+")) {
            // setText fires afterTextChanged again, but "+" passes the check, so this does not
            // loop.
            field.setText("+")
            // Moves the cursor after the plus, position 1, so typing continues after it.
            Selection.setSelection(field.text as Spannable, field.text?.length ?: 0)
        }
    }
}
