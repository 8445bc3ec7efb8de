/*
 * Extension functions set whether the status bar, navigation bar or both use the light appearance
 * (dark icons) through the window's insets controller; LIGHT turns this on and DARK turns it off.
 */
package com.obnovia.utils.extensions

import android.app.Activity
import androidx.core.view.WindowCompat

fun Activity.setAppearanceStatusBars(brightness: ThemeBrightness) {
    WindowCompat.getInsetsController(this.window, this.window.decorView)
        .isAppearanceLightStatusBars = brightness == ThemeBrightness.LIGHT
}

fun Activity.setAppearanceNavigationBars(brightness: ThemeBrightness) {
    WindowCompat.getInsetsController(this.window, this.window.decorView)
        .isAppearanceLightNavigationBars = brightness == ThemeBrightness.LIGHT
}

fun Activity.setAppearanceSystemBars(brightness: ThemeBrightness) {
    val isLight = brightness == ThemeBrightness.LIGHT

    // One controller call sets both flags to the same value.
    WindowCompat.getInsetsController(this.window, this.window.decorView).apply {
        isAppearanceLightStatusBars = isLight
        isAppearanceLightNavigationBars = isLight
    }
}
