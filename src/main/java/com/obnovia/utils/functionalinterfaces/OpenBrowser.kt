/*
 * Opens a URL with a VIEW intent from an activity; failures, such as no app able to handle it, are
 * logged and sent to Crashlytics.
 */
package com.obnovia.utils.functionalinterfaces

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

interface OpenBrowser {

    fun Activity.openBrowser(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Timber.e(e, "error while opening browser")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
