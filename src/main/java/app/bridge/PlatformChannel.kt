package app.bridge

import engine.EngineMessenger
import messaging.CallHandler
import messaging.MessageEncoder
import support.MessageCodecHolder

/** A method channel on the engine's messenger: its calls go to the handler that is set. */
class PlatformChannel(
    private val messenger: EngineMessenger,
    private val name: String,
    codec: MessageEncoder,
    taskQueue: Any?,
) : MessageCodecHolder(codec) {

    /**
     * Null clears the channel's entry on the messenger; otherwise each message is decoded with
     * this channel's codec.
     */
    fun setCallHandler(handler: CallHandler?) {
        messenger.setMessageHandler(name, if (handler == null) null else BinaryCodecHandler(this, handler))
    }
}
