package com.obnovia.ui.games.game.dice.helper

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {

    private var lastShakeTimestamp: Long = 0
    private var firstShakeTimestamp: Long = 0
    private var isFirstShake = true
    private var isShaking = false

    private var listener: OnShakeListener? = null

    interface OnShakeListener {
        fun onShake()
        fun onShakeStopped()
    }

    fun setOnShakeListener(listener: OnShakeListener?) {
        this.listener = listener
    }

    override fun onSensorChanged(event: SensorEvent) {

        val now = System.currentTimeMillis()
        val timeSinceLastShake = now - lastShakeTimestamp
        val timeSinceStarted = now - firstShakeTimestamp

        // Readings within 500 ms of the last counted shake are ignored, including the stop checks.
        if (listener == null || timeSinceLastShake < SHAKE_SLOP_TIME) {
            return
        }

        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        // Gravity calculations
        val gX = x / SensorManager.GRAVITY_EARTH
        val gY = y / SensorManager.GRAVITY_EARTH
        val gZ = z / SensorManager.GRAVITY_EARTH

        // gForce will be close to 1 when there is no movement.
        val gForce = sqrt((gX * gX + gY * gY + gZ * gZ).toDouble())

        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            // isFirstShake is set back to true when the shaking stops, so the 30 s limit counts
            // from the first shake of the current session.
            if (isFirstShake) {
                firstShakeTimestamp = now
                isFirstShake = false
            }

            // Returns before updating lastShakeTimestamp, so this reading does not restart the 500
            // ms window.
            if (timeSinceStarted > MAX_SHAKE_TIME && isShaking) {
                isShaking = false
                listener!!.onShakeStopped()
                return
            }

            lastShakeTimestamp = now

            isShaking = true
            listener?.onShake()

        } else if (timeSinceLastShake > NO_SHAKE_TIME_BEFORE_STOP && isShaking) {
            isShaking = false
            isFirstShake = true
            listener?.onShakeStopped()
        }

    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    companion object {
        // Minimum acceleration needed to count as a shake movement
        private const val SHAKE_THRESHOLD_GRAVITY = 2.7f

        // Minimum time between shake
        private const val SHAKE_SLOP_TIME = 500

        // no shake in last 1 sec we consider it a stop shake
        private const val NO_SHAKE_TIME_BEFORE_STOP = 1000

        // shaking longer than 30 sec since the first shake is stopped
        private const val MAX_SHAKE_TIME = 30000
    }
}
