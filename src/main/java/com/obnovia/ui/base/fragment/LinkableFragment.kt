package com.obnovia.ui.base.fragment

/**
 * linkTo receives only a plain String; each implementation decides how to use it.
 */
interface LinkableFragment {
    fun linkTo(identifier: String)
}
