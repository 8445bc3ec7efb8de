// Stand-in for the Google Maps SDK (play-services-maps), whose map renderer needs Google Play
// services and cannot run here. Plain stand-in written from the app's callers (ui/map, ui/shop):
// a real androidx Fragment whose view is a plain surface (a RelativeLayout) holding the
// my-location button (tagged "GoogleMapMyLocationButton", as MapFragment looks it up). getMapAsync
// calls back on the main thread with the fragment's GoogleMap once its view exists.
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment

open class SupportMapFragment : Fragment() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val pendingCallbacks = mutableListOf<OnMapReadyCallback>()
    private var map: GoogleMap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val surface = RelativeLayout(context)
        // Plain land colour in place of map tiles.
        surface.setBackgroundColor(0xFFE8E4D8.toInt())
        val myLocationButton = Button(context).apply {
            text = "My location"
            tag = "GoogleMapMyLocationButton"
        }
        val margin = (12 * context.resources.displayMetrics.density).toInt()
        surface.addView(
            myLocationButton,
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                setMargins(margin, margin, margin, margin)
            },
        )
        map = GoogleMap(surface, myLocationButton)
        return surface
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deliverMap()
    }

    override fun onDestroyView() {
        map = null
        super.onDestroyView()
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        pendingCallbacks.add(callback)
        if (map != null) deliverMap()
    }

    private fun deliverMap() {
        mainHandler.post {
            val ready = map ?: return@post
            val callbacks = pendingCallbacks.toList()
            pendingCallbacks.clear()
            callbacks.forEach { it.onMapReady(ready) }
        }
    }
}
