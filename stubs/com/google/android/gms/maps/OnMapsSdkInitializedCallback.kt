// Stand-in for the Google Maps SDK (play-services-maps), whose map renderer needs Google Play
// services and cannot run here. Plain stand-in written from the app's callers (ui/map, ui/shop):
// the callback that MapsInitializer.initialize calls with the renderer in use.
package com.google.android.gms.maps

fun interface OnMapsSdkInitializedCallback {
    fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer)
}
