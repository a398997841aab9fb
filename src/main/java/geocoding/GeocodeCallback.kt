/*
 * Receives a geocoding outcome: the address list, possibly null, or an error message.
 */
package geocoding

import android.location.Address

interface GeocodeCallback {
    fun onGeocode(addresses: List<Address>?)
    fun onError(message: String?)
}
