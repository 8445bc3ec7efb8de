/*
 * Wraps a GoogleMap that becomes usable only once onMapReady runs; until then map is null and
 * every camera, marker and location call quietly does nothing. onMapReady configures the map,
 * installs this object as the marker click listener and then forwards both ready and marker click
 * events to the listeners registered here. Shop markers are tracked alongside the map so a clicked
 * Marker can be mapped back to its ShopLocation.
 */
package com.obnovia.ui.map.handler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import obnovia.com.domain.entity.ShopLocation

class MapHandler(
        private val context: Context,
        private val animate: Boolean = true,
        private val skipFirstPosition: Boolean = false
) : OnMapReadyCallback, OnMarkerClickListener {

    /**
     * Null means the next locationChange should move the camera; it is only set once the map
     * exists.
     */
    private var currentLocation: Location? = null
    private val markers = mutableMapOf<Marker, ShopLocation>()
    var map: GoogleMap? = null
        private set

    private val onMapReadyListeners = mutableListOf<OnMapReadyCallback>()
    private val onMarkerClickListeners = mutableListOf<OnMarkerClickListener>()

    private val switzerlandLatLng = LatLng(46.8446667, 8.0647778)

    override fun onMapReady(map: GoogleMap) {
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
        map.setOnMarkerClickListener(this)
        // Assigned before notifying listeners so they can already use this handler's map methods.
        this.map = map

        for (i in onMapReadyListeners) {
            i.onMapReady(map)
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        for (i in onMarkerClickListeners) {
            i.onMarkerClick(marker)
        }
        // Returning true consumes the click, so the map skips its default marker behaviour.
        return true
    }

    fun locationChange(location: Location, zoom: Float = -1f) {
        // On the first location change, move to it unless skipFirstPosition is set
        if (currentLocation == null && !skipFirstPosition) {
            updatePosition(location, zoom)
        }

        // If a fix arrives before the map is ready, the camera move was a no-op, so
        // currentLocation stays null and the next change after onMapReady moves the camera.
        if (map != null) {
            currentLocation = location
        }
    }

    private fun updatePosition(location: Location, zoom: Float = -1f) {
        updatePosition(LatLng(location.latitude, location.longitude), zoom)
    }

    fun updatePosition(position: LatLng, zoom: Float = -1f) {
        // A zoom of zero or less, such as the default -1f, keeps the current zoom;
        // showSwitzerland's 6f uses newLatLngZoom instead.
        val update =
                if (zoom > 0f) {
                    CameraUpdateFactory.newLatLngZoom(position, zoom)
                } else {
                    CameraUpdateFactory.newLatLng(position)
                }

        if (animate) {
            map?.animateCamera(update)
        } else {
            map?.moveCamera(update)
        }
    }

    fun getMarkers(): Map<Marker, ShopLocation> {
        // Returns a copy, so callers cannot change the tracked markers.
        return markers.toMap()
    }

    fun addMarker(markerOptions: MarkerOptions, shopLocation: ShopLocation) {
        // The pairing is only recorded when the map actually created a marker.
        map?.addMarker(markerOptions)?.let {
            markers[it] = shopLocation
        }
    }

    fun removeAllMarkers() {
        markers.clear()
        map?.clear()
    }

    fun enableMyLocation() {
        map?.isMyLocationEnabled = true
    }

    fun getCameraPosition(): CameraPosition? {
        return map?.cameraPosition
    }

    fun setMarkerIcon(marker: Marker, bitmapDescriptor: BitmapDescriptor, zIndex: Float = 0f) {
        marker.setIcon(bitmapDescriptor)
        marker.zIndex = zIndex
    }

    fun generateBitmapDescriptorFromVector(resId: Int): BitmapDescriptor? {
        return ContextCompat.getDrawable(context, resId)?.run {
            // Renders the drawable at its intrinsic size into a bitmap; returns null when the
            // resource cannot be loaded.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * Makes the next locationChange move the camera again, unless skipFirstPosition is set.
     */
    fun resetLocation() {
        currentLocation = null
    }

    fun registerOnMapReadyListeners(listener: OnMapReadyCallback) {
        // Duplicate registrations are ignored, so each listener is called once per event.
        if (!onMapReadyListeners.contains(listener)) {
            onMapReadyListeners.add(listener)
        }
    }

    fun registerOnMarkerClickedListener(listener: OnMarkerClickListener) {
        if (!onMarkerClickListeners.contains(listener)) {
            onMarkerClickListeners.add(listener)
        }
    }

    fun showSwitzerland(zoom: Float = 6f) {
        updatePosition(this.switzerlandLatLng, zoom)
    }
}
