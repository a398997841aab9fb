package engine

import app.bridge.BinaryCodecHandler
import java.nio.ByteBuffer

/** The Flutter engine's side of the channels; the engine implements it. */
interface EngineMessenger {
    /**
     * Null removes the channel's handler, as setCallHandler(null) relies on.
     */
    fun setMessageHandler(channel: String, handler: BinaryCodecHandler?)
}

/** Sends a reply back to the engine; null means the call is not implemented. */
fun interface ReplySender {
    fun send(reply: ByteBuffer?)
}
