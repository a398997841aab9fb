/*
 * Checks that font results reach the callback holder only through the given executor, and that
 * geocoding by name reports addresses or errors. Geocoder's listener lookup is replaced by a
 * Robolectric shadow.
 */
package app.bridge

import android.content.Context
import android.graphics.Typeface
import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import callbacks.CallbackHolder
import executors.CallbackExecutor
import fonts.FontResult
import geocoding.GeocodeCallback
import java.util.Locale
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FontGeocodeTest.GeocodingService::class])
class FontGeocodeTest {

    /** Stands in for the geocoding service: finds one address named by the text, none for blank text. */
    @Implements(Geocoder::class)
    class GeocodingService {
        /**
         * Calls the listener before returning and ignores maxResults, so results are in place once
         * geocodeLocation returns.
         */
        @Implementation
        fun getFromLocationName(locationName: String, maxResults: Int, listener: Geocoder.GeocodeListener) {
            if (locationName.isBlank()) {
                listener.onError("no address given")
            } else {
                listener.onGeocode(mutableListOf(Address(Locale.US).apply { featureName = locationName }))
            }
        }
    }

    @Test
    fun fontResultsArriveOnTheExecutor() {
        val events = ArrayList<Any?>()
        val holder = object : CallbackHolder() {
            override fun onTypefaceRetrieved(typeface: Typeface?) {
                events.add(typeface)
            }

            override fun onTypefaceRequestFailed(reason: Int) {
                events.add(reason)
            }
        }
        // Kind 1 delivers results through the executor, here posting to the main looper.
        val handler = BridgeHandler(1, holder, CallbackExecutor(Handler(Looper.getMainLooper())))
        handler.dispatchResult(FontResult(Typeface.DEFAULT, 0))
        // A non-zero result is a failure, so -3 should reach onTypefaceRequestFailed.
        handler.dispatchResult(FontResult(null, -3))
        // Nothing has run yet: posted tasks wait until the paused main looper is idled.
        assertTrue(events.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // Idling runs both tasks in posting order: the typeface, then the code.
        assertEquals(listOf<Any?>(Typeface.DEFAULT, -3), events)
    }

    @Test
    fun geocoding() {
        val found = ArrayList<String>()
        val errors = ArrayList<String?>()
        val callback = object : GeocodeCallback {
            override fun onGeocode(addresses: List<Address>?) {
                // Each address found is recorded by its featureName.
                addresses!!.mapTo(found) { it.featureName }
            }

            override fun onError(message: String?) {
                errors.add(message)
            }
        }
        val handler = BridgeHandler(RuntimeEnvironment.getApplication() as Context)
        handler.geocodeLocation("Main St", callback)
        // Blank text makes the shadow report an error instead of an address.
        handler.geocodeLocation(" ", callback)
        assertEquals(listOf("Main St"), found)
        assertEquals(listOf("no address given"), errors)
    }
}
