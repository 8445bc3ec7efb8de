// Stand-in for fused location (play-services-location), which needs Google Play services and
// cannot run here. Written from ui/map/handler/LocationHandler.kt; it hands on to Android's
// LocationManager:
// the answer of a passed settings check.
package com.google.android.gms.location

class LocationSettingsResponse internal constructor()
