package maps

import android.os.Parcel
import android.os.Parcelable

/** The tile overlay options sent to the map: the tile provider, written as a strong binder. */
class CameraUpdateRequest : Parcelable {
    @JvmField
    var provider: TileProviderAdapter? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null provider writes a null binder; nothing else is written.
        dest.writeStrongBinder(provider)
    }
}
