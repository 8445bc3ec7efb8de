// Stand-in for fused location (play-services-location), which needs Google Play services and
// cannot run here. Written from ui/map/handler/LocationHandler.kt; it hands on to Android's
// LocationManager:
// the last known location is the newest one the enabled providers hold; updates are listened
// for on GPS (high accuracy) and network providers and handed to the callback as LocationResults.
// Without location permission the LocationManager's SecurityException fails the task.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient internal constructor(context: Context) {

    private val locationManager =
        context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    val lastLocation: Task<Location>
        @SuppressLint("MissingPermission")
        get() = try {
            val newest = locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull(Location::getTime)
            Tasks.forResult(newest)
        } catch (e: SecurityException) {
            Tasks.forException(e)
        }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        // A callback registered again replaces its earlier request.
        removeListener(callback)
        val listener = LocationListener { location -> callback.onLocationResult(LocationResult(listOf(location))) }
        val providers = buildList {
            if (request.priority == Priority.PRIORITY_HIGH_ACCURACY) add(LocationManager.GPS_PROVIDER)
            add(LocationManager.NETWORK_PROVIDER)
        }.filter { it in locationManager.allProviders }
        try {
            providers.forEach { provider ->
                locationManager.requestLocationUpdates(
                    provider,
                    request.minUpdateIntervalMillis,
                    0f,
                    listener,
                    looper ?: Looper.myLooper() ?: Looper.getMainLooper(),
                )
            }
        } catch (e: SecurityException) {
            locationManager.removeUpdates(listener)
            return Tasks.forException(e)
        }
        listeners[callback] = listener
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        removeListener(callback)
        return Tasks.forResult(null)
    }

    private fun removeListener(callback: LocationCallback) {
        listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
    }
}
