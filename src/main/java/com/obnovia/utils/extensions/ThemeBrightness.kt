/*
 * Light or dark choice passed to the system bar appearance extensions.
 */
package com.obnovia.utils.extensions

enum class ThemeBrightness {
    LIGHT,
    DARK
}
