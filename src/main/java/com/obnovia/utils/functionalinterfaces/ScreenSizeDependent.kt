/*
 * Sorts a view's measured height in pixels into a size bucket once layout has produced it, and
 * reports the bucket through a callback. A global layout listener runs after each layout pass and
 * removes itself only once a nonzero height has been classified.
 */
package com.obnovia.utils.functionalinterfaces

import android.view.View
import android.view.ViewTreeObserver

interface ScreenSizeDependent {

    fun detectScreenSize(view: View, onResult: (screenHeight: ScreenHeight) -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Heights from 1 to 600 are SMALL, 601 to 1300 MEDIUM, and anything above 1300
                // LARGE; a height of 0 matches no branch, so the listener waits for a later pass.
                when (view.height) {
                    in 1..ScreenHeight.SMALL.maxHeight -> {
                        onResult(ScreenHeight.SMALL)
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    in (ScreenHeight.SMALL.maxHeight + 1)..ScreenHeight.MEDIUM.maxHeight -> {
                        onResult(ScreenHeight.MEDIUM)
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    else -> {
                        if (view.height > ScreenHeight.MEDIUM.maxHeight) {
                            onResult(ScreenHeight.LARGE)
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                }
            }
        })
    }

    enum class ScreenHeight(val maxHeight: Int) {
        LARGE(2000),
        MEDIUM(1300),
        SMALL(600)
    }
}
