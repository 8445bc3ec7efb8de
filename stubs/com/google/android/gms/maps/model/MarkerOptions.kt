// Stand-in for the Google Maps SDK (play-services-maps), whose map renderer needs Google Play
// services and cannot run here. Plain stand-in written from the app's callers (ui/map, ui/shop):
// the builder GoogleMap.addMarker takes: position, title and icon.
package com.google.android.gms.maps.model

class MarkerOptions {
    internal var markerPosition = LatLng(0.0, 0.0)
        private set
    internal var markerTitle: String? = null
        private set
    internal var markerIcon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng): MarkerOptions {
        markerPosition = latLng
        return this
    }

    fun title(title: String?): MarkerOptions {
        markerTitle = title
        return this
    }

    fun icon(icon: BitmapDescriptor?): MarkerOptions {
        markerIcon = icon
        return this
    }
}
