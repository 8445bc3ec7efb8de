// Stand-in for fused location (play-services-location), which needs Google Play services and
// cannot run here. Written from ui/map/handler/LocationHandler.kt; it hands on to Android's
// LocationManager:
// the entry point that hands out the clients.
package com.google.android.gms.location

import android.app.Activity

object LocationServices {

    @JvmStatic
    fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
        FusedLocationProviderClient(activity)

    @JvmStatic
    fun getSettingsClient(activity: Activity): SettingsClient = SettingsClient(activity)
}
