package compat

import android.location.Geocoder

object GeocoderCompat {
    /** The asynchronous lookup of API 33, with 5 results at most. */
    fun findFromLocationName(geocoder: Geocoder, address: String, listener: Geocoder.GeocodeListener) {
        // Returns at once; the listener later receives the addresses or the error.
        geocoder.getFromLocationName(address, 5, listener)
    }
}
