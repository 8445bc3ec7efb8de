// Stand-in for the Google Maps SDK (play-services-maps), whose map renderer needs Google Play
// services and cannot run here. Plain stand-in written from the app's callers (ui/map, ui/shop):
// converts between LatLng and screen points of the map view with the Web Mercator projection
// (a world 256 dp wide at zoom 0, doubling with each zoom level) around the camera target, which
// lies at the centre of the map's padded area. A snapshot of the camera when it was taken.
package com.google.android.gms.maps

import android.graphics.Point
import android.graphics.Rect
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sinh

class Projection internal constructor(
    private val camera: CameraPosition,
    private val width: Int,
    private val height: Int,
    private val padding: Rect,
    private val density: Float,
) {
    private val worldSize = 256.0 * density * 2.0.pow(camera.zoom.toDouble())
    private val centerX = padding.left + (width - padding.left - padding.right) / 2.0
    private val centerY = padding.top + (height - padding.top - padding.bottom) / 2.0

    fun toScreenLocation(location: LatLng): Point {
        val x = worldX(location.longitude) - worldX(camera.target.longitude) + centerX
        val y = worldY(location.latitude) - worldY(camera.target.latitude) + centerY
        return Point(x.roundToInt(), y.roundToInt())
    }

    fun fromScreenLocation(point: Point): LatLng {
        val x = point.x - centerX + worldX(camera.target.longitude)
        val y = point.y - centerY + worldY(camera.target.latitude)
        val longitude = x / worldSize * 360.0 - 180.0
        val latitude = Math.toDegrees(atan(sinh(PI * (1.0 - 2.0 * y / worldSize))))
        return LatLng(latitude, longitude)
    }

    private fun worldX(longitude: Double): Double = (longitude + 180.0) / 360.0 * worldSize

    private fun worldY(latitude: Double): Double {
        val sinLatitude = sin(Math.toRadians(latitude.coerceIn(-85.0511, 85.0511)))
        return (0.5 - ln((1 + sinLatitude) / (1 - sinLatitude)) / (4 * PI)) * worldSize
    }
}
