package com.obnovia.ui.base.fragment

/**
 * linkTo receives a plain String or null; each implementation decides how to use it.
 */
interface LinkableFragment {
    fun linkTo(identifier: String?)
}
