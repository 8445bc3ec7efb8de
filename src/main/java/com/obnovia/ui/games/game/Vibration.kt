/*
 * Drives the device vibrator for game feedback, with a repeating pattern, a one-second pulse and a
 * way to stop either. Both effects are skipped when the ringer is in silent mode, but vibrate mode
 * still lets them run. The vibrator is looked up lazily on first use and comes from
 * VibratorManager on Android 12 and later.
 */
package com.obnovia.ui.games.game

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class Vibration : KoinComponent {

    companion object {
        /**
         * Read as alternating off and on times: wait 0 ms, buzz 400, pause 100, buzz 400, pause
         * 200.
         */
        private val VIBRATION_PATTERN = longArrayOf(0, 400, 100, 400, 200)
    }

    private val context: Context by inject()
    /**
     * Resolved at construction, so the injected Context must already be available when a Vibration
     * is created.
     */
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val vibratorService: Vibrator by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    fun play() {
        if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
            // A repeat index of 0 loops the whole pattern from the start until cancel() is called.
            vibratorService.vibrate(VibrationEffect.createWaveform(VIBRATION_PATTERN, 0))
        }
    }

    fun singleShot() {
        if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
            // One 1000 ms pulse at the device's default strength; it does not repeat.
            val effect = VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE)
            vibratorService.vibrate(effect)
        }
    }

    fun cancel() {
        // Stops whichever effect is running, including the looping pattern from play().
        vibratorService.cancel()
    }
}
