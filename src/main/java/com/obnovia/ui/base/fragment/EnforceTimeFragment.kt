/*
 * Gates actions on the device clock agreeing with Tempo's time to within two hours. If it doesn't,
 * createDialog shows an error whose button finishes the activity and removes its task.
 */
package com.obnovia.ui.base.fragment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.R
import io.tempo.Tempo
import kotlin.math.abs
import timber.log.Timber

abstract class EnforceTimeFragment : ProcessFragment() {

    protected fun onlyExecuteIfTimeCorrect(executable: (() -> Unit)? = null) {
        if (!isCorrectTime()) {
            createDialog(
                    titleResId = R.string.error_invalid_date_for_wheel_participation_title,
                    textResId = R.string.error_invalid_date_for_wheel_participation_content,
                    positiveButtonResId = R.string.error_invalid_date_for_wheel_participation_button,
                    positiveButtonAction = { closeApp() }
            )
        } else {
            executable?.invoke()
        }
    }

    private fun isCorrectTime(): Boolean {
        try {
            return Tempo.now()?.let {
                // The limit is 7,200,000 ms; a clock three hours fast differs by 10,800,000 ms and
                // fails, and a null from Tempo.now() also counts as wrong.
                abs(it - System.currentTimeMillis()) <= 2 * 60 * 60 * 1000
            } ?: false
        } catch (e: Exception) {
            // Any exception is treated as an incorrect time, after being recorded to Crashlytics
            // and logged through Timber.
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(e)
            Timber.e(e)
            return false
        }
    }

    internal fun closeApp() {
        activity?.finishAndRemoveTask()
    }
}
