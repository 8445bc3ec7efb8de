// Stand-in for fused location (play-services-location), which needs Google Play services and
// cannot run here. Written from ui/map/handler/LocationHandler.kt; it hands on to Android's
// LocationManager:
// the location requests that SettingsClient.checkLocationSettings checks.
package com.google.android.gms.location

class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {

    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest): Builder {
            requests.add(request)
            return this
        }

        fun build(): LocationSettingsRequest = LocationSettingsRequest(requests.toList())
    }
}
