// Stand-in for the Google Maps SDK (play-services-maps), whose map renderer needs Google Play
// services and cannot run here. Plain stand-in written from the app's callers (ui/map, ui/shop):
// the map keeps its markers, camera, padding, map type and UI settings so they can be read back
// (nothing is drawn). Camera animations end at once. clickMarker(marker) does what a tap on a
// marker does: the marker-click listener is asked and, when it does not consume the click, the
// camera centres on the marker. The my-location layer needs location permission, as in the SDK.
package com.google.android.gms.maps

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor(
    private val mapView: View,
    private val myLocationButton: View,
) {
    companion object {
        const val MAP_TYPE_NORMAL = 1
    }

    interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    private val context: Context = mapView.context
    private val markerList = mutableListOf<Marker>()
    private val padding = Rect()
    private var markerClickListener: OnMarkerClickListener? = null

    val uiSettings = UiSettings { updateMyLocationButton() }

    var mapType = MAP_TYPE_NORMAL

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set

    /** Throws SecurityException when turned on without a location permission. */
    var isMyLocationEnabled = false
        set(value) {
            if (value && !hasLocationPermission()) {
                throw SecurityException("my location requires ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION")
            }
            field = value
            updateMyLocationButton()
        }

    /** The markers on the map, in the order they were added. */
    val markers: List<Marker>
        get() = markerList.toList()

    val projection: Projection
        get() = Projection(cameraPosition, mapView.width, mapView.height, Rect(padding), context.resources.displayMetrics.density)

    init {
        myLocationButton.setOnClickListener { moveToMyLocation() }
        updateMyLocationButton()
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun addMarker(options: MarkerOptions): Marker {
        val marker = Marker(options.markerPosition, options.markerTitle, options.markerIcon)
        markerList.add(marker)
        return marker
    }

    /** Removes every marker. */
    fun clear() {
        markerList.clear()
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.applyTo(cameraPosition).let { it.copy(zoom = it.zoom.coerceIn(2f, 21f)) }
    }

    fun animateCamera(update: CameraUpdate) {
        moveCamera(update)
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding.set(left, top, right, bottom)
    }

    /** Acts as a tap on [marker]; returns whether the listener consumed it. */
    fun clickMarker(marker: Marker): Boolean {
        require(marker in markerList) { "the marker is not on this map" }
        val consumed = markerClickListener?.onMarkerClick(marker) ?: false
        if (!consumed) animateCamera(CameraUpdateFactory.newLatLng(marker.position))
        return consumed
    }

    private fun hasLocationPermission(): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun updateMyLocationButton() {
        myLocationButton.visibility =
            if (isMyLocationEnabled && uiSettings.isMyLocationButtonEnabled) View.VISIBLE else View.GONE
    }

    @SuppressLint("MissingPermission")
    private fun moveToMyLocation() {
        if (!isMyLocationEnabled || !hasLocationPermission()) return
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = locationManager.getProviders(true)
            .mapNotNull { provider -> locationManager.getLastKnownLocation(provider) }
            .maxByOrNull(Location::getTime)
            ?: return
        animateCamera(CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
    }
}
