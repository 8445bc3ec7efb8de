// Stand-in for fused location (play-services-location), which needs Google Play services and
// cannot run here. Written from ui/map/handler/LocationHandler.kt; it hands on to Android's
// LocationManager:
// the request priority the app uses.
package com.google.android.gms.location

object Priority {
    /** Also listens to GPS; any other priority uses the network provider alone. */
    const val PRIORITY_HIGH_ACCURACY = 100
}
