/*
 * Drives BridgeHandler over a MapViewDelegate whose binder is a local map object: camera,
 * projection, UI settings, tile overlays, traffic, remote failures and heatmaps. JUnit makes a new
 * instance per test, so every test gets a fresh map and handler.
 */
package app.bridge

import android.os.Binder
import android.os.Parcel
import android.os.RemoteException
import com.google.android.gms.maps.internal.MapStandIn
import com.google.android.gms.maps.model.CameraPosition
import delegates.MapViewDelegate
import delegates.ProjectionDelegate
import delegates.UiSettingsDelegate
import heatmap.DataSetBuilder
import maps.CameraUpdateRequest
import maps.TileProviderAdapter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import overlays.PendingEntry
import overlays.SourceEntry
import runtime.RemoteCallException

@RunWith(RobolectricTestRunner::class)
class MapTest {
    private val map = MapStandIn(CameraPosition(52.5, 13.4, 11f))
    private val handler = BridgeHandler(MapViewDelegate(map))

    @Test
    fun cameraPosition() = assertEquals(CameraPosition(52.5, 13.4, 11f), handler.getCameraPosition())

    @Test
    fun projection() = assertTrue(handler.getProjection().target is ProjectionDelegate)

    @Test
    fun tileOverlay() {
        val request = CameraUpdateRequest()
        request.provider = TileProviderAdapter(DataSetBuilder())
        // The provider travels as a strong binder; in the same process the map receives the very
        // object written.
        assertNotNull(handler.animateCameraUpdate(request))
        assertSame(request.provider, map.tileProvider)
    }

    @Test
    fun uiSettingsAreFetchedOnce() {
        val settings = handler.getUiSettings()
        assertTrue(settings.value is UiSettingsDelegate)
        // A second call must return the same wrapper, not fetch the settings again.
        assertSame(settings, handler.getUiSettings())
    }

    @Test
    fun traffic() {
        handler.setTrafficEnabled(true)
        assertTrue(map.trafficEnabled)
    }

    @Test
    fun remoteFailure() {
        val broken = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = throw RemoteException("gone")
        }
        // A RemoteException from the binder must surface wrapped in RemoteCallException.
        assertThrows(RemoteCallException::class.java) { BridgeHandler(MapViewDelegate(broken)).getCameraPosition() }
    }

    @Test
    fun heatmaps() {
        val heatmaps = HashMap<String, PendingEntry>()
        val options = mapOf("heatmapId" to "h1", "data" to listOf(listOf(1, 2, 3), listOf(1.5, 2.5)), "radius" to 30, "gradient" to listOf(0xFFFF0000))
        // The null options entry is skipped, so only h1 is stored.
        BridgeHandler(8, heatmaps, handler).fillPendingMap(listOf(SourceEntry(options), SourceEntry(null)))
        assertEquals(setOf("h1"), heatmaps.keys)
        val builder = heatmaps.getValue("h1").provider
        // Radius 30 gives a kernel of 2 × 30 + 1 = 61 values, peaking at 1 in the middle, index
        // 30.
        assertEquals(61, builder.kernel!!.size)
        assertEquals(1.0, builder.kernel!![30], 0.0)
        // Intensities are 3 and, for the two-value point, the default 1, so the derived maximum is
        // 3.
        assertEquals(3.0, builder.maxIntensity, 0.0)
        // Alpha 255 × 0.7 default opacity = 178.5, truncated to 178 = 0xB2; the RGB part stays
        // 0xFF0000.
        assertEquals(listOf(0xB2FF0000.toInt()), builder.colorMap!!.toList())
        assertNotNull(heatmaps.getValue("h1").overlay)
        assertSame(builder, (map.tileProvider as TileProviderAdapter).provider)
        // A given maxIntensity stays.
        val given = DataSetBuilder()
        given.maxIntensity = 5.0
        // The 9 in the data is ignored.
        given.applyData(listOf(doubleArrayOf(0.0, 0.0, 9.0)))
        assertEquals(5.0, given.maxIntensity, 0.0)
    }

    @Test
    fun heatmapWithoutData() {
        val heatmaps = HashMap<String, PendingEntry>()
        val entries = listOf(SourceEntry(mapOf("heatmapId" to "h1", "data" to listOf(listOf(1, 2)))), SourceEntry(mapOf("heatmapId" to "h2")))
        val error = assertThrows(IllegalStateException::class.java) { BridgeHandler(8, heatmaps, handler).fillPendingMap(entries) }
        assertEquals("No input data: you must use either .data or .weightedData before building", error.message)
        // Entries are handled in order, so h1 stays stored when h2, lacking data, throws.
        assertEquals(setOf("h1"), heatmaps.keys)
    }
}
