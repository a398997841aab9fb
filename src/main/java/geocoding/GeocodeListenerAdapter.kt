package geocoding

import android.location.Address
import android.location.Geocoder

/** Passes the geocoder's addresses and errors on to the callback. */
class GeocodeListenerAdapter(@JvmField val callback: GeocodeCallback, @JvmField val kind: Int) : Geocoder.GeocodeListener {
    /**
     * The list is not copied, so the callback sees the geocoder's own list.
     */
    override fun onGeocode(addresses: MutableList<Address>) {
        callback.onGeocode(addresses)
    }

    override fun onError(errorMessage: String?) {
        callback.onError(errorMessage)
    }
}
