// Stand-in for Play services' CameraPosition (outside code): where the map's camera looks.
package com.google.android.gms.maps.model

import android.os.Parcel
import android.os.Parcelable

data class CameraPosition(val latitude: Double, val longitude: Double, val zoom: Float) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes no tilt or bearing, unlike Play services' CameraPosition, which parcels both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeFloat(zoom)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CameraPosition> {
            override fun createFromParcel(source: Parcel) = CameraPosition(source.readDouble(), source.readDouble(), source.readFloat())

            override fun newArray(size: Int) = arrayOfNulls<CameraPosition>(size)
        }
    }
}
