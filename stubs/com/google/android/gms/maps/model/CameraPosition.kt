// Stand-in for the Google Maps SDK (play-services-maps), whose map renderer needs Google Play
// services and cannot run here. Plain stand-in written from the app's callers (ui/map, ui/shop):
// the camera (target, zoom, tilt, bearing), compared by value; Parcelable because ShopFragment
// hands it to MapFragment in the fragment arguments.
package com.google.android.gms.maps.model

import android.os.Parcel
import android.os.Parcelable

data class CameraPosition(
    val target: LatLng,
    val zoom: Float,
    val tilt: Float,
    val bearing: Float,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(target.latitude)
        dest.writeDouble(target.longitude)
        dest.writeFloat(zoom)
        dest.writeFloat(tilt)
        dest.writeFloat(bearing)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CameraPosition> {
            override fun createFromParcel(source: Parcel): CameraPosition = CameraPosition(
                LatLng(source.readDouble(), source.readDouble()),
                source.readFloat(),
                source.readFloat(),
                source.readFloat(),
            )

            override fun newArray(size: Int): Array<CameraPosition?> = arrayOfNulls(size)
        }
    }
}
