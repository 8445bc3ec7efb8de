// Stand-in for Play In-App Review (com.google.android.play:review), which talks to the Play Store
// and is not served here. Plain stand-in written from activities/home/HomeActivity.kt:
// hands out the ReviewManager.
package com.google.android.play.core.review

import android.content.Context

object ReviewManagerFactory {

    @JvmStatic
    fun create(context: Context): ReviewManager = ReviewManager()
}
