// Stand-in for fused location (play-services-location), which needs Google Play services and
// cannot run here. Written from ui/map/handler/LocationHandler.kt; it hands on to Android's
// LocationManager:
// what FusedLocationProviderClient.requestLocationUpdates asks the LocationManager for.
package com.google.android.gms.location

class LocationRequest private constructor(
    val priority: Int,
    val intervalMillis: Long,
    val minUpdateIntervalMillis: Long,
) {
    class Builder(private val priority: Int, private val intervalMillis: Long) {
        private var minUpdateIntervalMillis = intervalMillis

        fun setMinUpdateIntervalMillis(minUpdateIntervalMillis: Long): Builder {
            this.minUpdateIntervalMillis = minUpdateIntervalMillis
            return this
        }

        fun build(): LocationRequest = LocationRequest(priority, intervalMillis, minUpdateIntervalMillis)
    }
}
