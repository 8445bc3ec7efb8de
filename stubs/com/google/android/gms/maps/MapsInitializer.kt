// Stand-in for the Google Maps SDK (play-services-maps), whose map renderer needs Google Play
// services and cannot run here. Plain stand-in written from the app's callers (ui/map, ui/shop):
// initialising needs no service here; the renderer callback is told that the preferred renderer
// (LATEST when none is named) is in use.
package com.google.android.gms.maps

import android.content.Context
import com.google.android.gms.common.ConnectionResult

object MapsInitializer {

    enum class Renderer { LEGACY, LATEST }

    @JvmStatic
    @JvmOverloads
    fun initialize(
        context: Context,
        preferredRenderer: Renderer? = null,
        callback: OnMapsSdkInitializedCallback? = null,
    ): Int {
        callback?.onMapsSdkInitialized(preferredRenderer ?: Renderer.LATEST)
        return ConnectionResult.SUCCESS
    }
}
