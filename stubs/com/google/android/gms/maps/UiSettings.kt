// Stand-in for the Google Maps SDK (play-services-maps), whose map renderer needs Google Play
// services and cannot run here. Plain stand-in written from the app's callers (ui/map, ui/shop):
// the map's UI switches the app sets. The stand-in draws no compass, toolbar or gestures; the
// my-location button switch decides whether SupportMapFragment's my-location button shows.
package com.google.android.gms.maps

class UiSettings internal constructor(private val onChange: () -> Unit) {
    var isCompassEnabled = true
    var isMapToolbarEnabled = true
    var isAllGesturesEnabled = true
    var isMyLocationButtonEnabled = true
        set(value) {
            field = value
            onChange()
        }
}
