/*
 * Pairs one input layout with its edit text, a mutable password-shown flag, and an optional
 * validator that CarrotFragment replaces with NO_ERROR when it is null.
 */
package com.obnovia.ui.registration.carrot

import com.google.android.material.textfield.TextInputLayout
import obnovia.com.domain.error.ErrorCode

data class Field(
    val layout: TextInputLayout,
    val editText: FocusEditText,
    var isToggled: Boolean = false,
    val validator: ((String) -> ErrorCode)? = null
)
