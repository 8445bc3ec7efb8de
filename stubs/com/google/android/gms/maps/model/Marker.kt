// Stand-in for the Google Maps SDK (play-services-maps), whose map renderer needs Google Play
// services and cannot run here. Plain stand-in written from the app's callers (ui/map, ui/shop):
// a marker that GoogleMap.addMarker put on the map, with its position, title, icon, z-index and a
// free tag. Markers are compared by identity (the app keys maps with them).
package com.google.android.gms.maps.model

class Marker internal constructor(
    var position: LatLng,
    var title: String?,
    private var icon: BitmapDescriptor?,
) {
    var zIndex = 0f
    var tag: Any? = null

    fun setIcon(icon: BitmapDescriptor?) {
        this.icon = icon
    }

    /** The icon the marker shows (null: the default pin). */
    fun getIcon(): BitmapDescriptor? = icon
}
