// Stand-in for the Google Maps SDK (play-services-maps), whose map renderer needs Google Play
// services and cannot run here. Plain stand-in written from the app's callers (ui/map, ui/shop):
// the callback that SupportMapFragment.getMapAsync calls with the map.
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
