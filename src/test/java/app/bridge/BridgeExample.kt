/*
 * Walks through BridgeHandler as a host would, printing instead of asserting: camera position,
 * heatmap overlays, the keyboard-state call over the platform views channel, and work tags.
 */
package app.bridge

import androidx.work.impl.WorkDatabase_Impl
import callbacks.CallbackHolder
import com.google.android.gms.maps.internal.MapStandIn
import com.google.android.gms.maps.model.CameraPosition
import delegates.MapViewDelegate
import engine.EngineMessenger
import input.KeyEventDispatcher
import messaging.DefaultMethodCodec
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import overlays.PendingEntry
import overlays.SourceEntry
import platform.KeyEventResponder

/** The example, not a test: does the host's part (map, engine, database) and prints what comes back. */
@RunWith(RobolectricTestRunner::class)
class BridgeExample {

    @Test
    fun run() {
        val mapHandler = BridgeHandler(MapViewDelegate(MapStandIn(CameraPosition(52.5, 13.4, 11f))))
        println("camera: ${mapHandler.getCameraPosition()}")

        val heatmaps = HashMap<String, PendingEntry>()
        val points = listOf(listOf(52.5, 13.4), listOf(52.6, 13.5, 2))
        // Kind 8 reads each entry's options into the heatmaps map under its heatmapId; the first
        // point gets intensity 1 since it has none.
        BridgeHandler(8, heatmaps, mapHandler).fillPendingMap(listOf(SourceEntry(mapOf("heatmapId" to "h1", "data" to points))))
        for ((id, entry) in heatmaps) println("heatmap $id: overlay ${entry.overlay?.delegate?.asBinder()}")

        var registered: BinaryCodecHandler? = null
        // Building this handler registers its channel handler with the messenger, which the object
        // keeps in registered.
        val platformViews = BridgeHandler(object : EngineMessenger {
            override fun setMessageHandler(channel: String, handler: BinaryCodecHandler?) {
                registered = handler
            }
        })
        val holder = CallbackHolder()
        // Until a BridgeHandler over the holder is attached as extra, the channel answers calls
        // with null.
        platformViews.extra = BridgeHandler(holder)
        val responder = KeyEventResponder()
        responder.pressedKeys[0x70004L] = 0x61L
        holder.handler = KeyEventDispatcher(arrayOf(responder))
        val call = DefaultMethodCodec.INSTANCE.encode(mapOf("method" to "getKeyboardState"))
        // The reply arrives through the lambda as JSON bytes; a success is a one-element list
        // around the pressed-keys map.
        registered!!.onMessage(call) { println("keyboard state: ${DefaultMethodCodec.INSTANCE.decode(it!!)}") }

        val database = WorkDatabase_Impl()
        database.database.execSQL("INSERT INTO worktag VALUES ('nightly', 'w1'), ('upload', 'w1')")
        println("tags of w1: ${BridgeHandler(database).getTagsForWorkSpec("w1")}")
    }
}
