// Stand-in for Play services' maps parcel helper (outside code): a parcelable travels behind an int, 1 present, 0 null.
package com.google.android.gms.internal.maps

import android.os.Parcel
import android.os.Parcelable

object zzc {
    fun <T : Parcelable> zza(parcel: Parcel, creator: Parcelable.Creator<T>): T? =
        if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)

    fun zze(parcel: Parcel, parcelable: Parcelable) {
        parcel.writeInt(1)
        parcelable.writeToParcel(parcel, 0)
    }
}
