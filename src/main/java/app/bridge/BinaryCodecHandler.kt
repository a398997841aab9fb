package app.bridge

import engine.ReplySender
import java.nio.ByteBuffer
import messaging.CallHandler
import messaging.CallRequest
import messaging.CallResult
import messaging.MessageEncoder
import support.MessageCodecHolder

/**
 * Decodes each message, a map with "method" and "args", with the holder's codec and passes the
 * call to the handler. The answer goes back through a kind 5 BridgeHandler: a success as
 * [result], an error as [code, message, details]; not implemented sends null.
 */
class BinaryCodecHandler(@JvmField val codecHolder: Any?, @JvmField val handler: CallHandler) {

    fun onMessage(message: ByteBuffer, sender: ReplySender) {
        // Throws ClassCastException unless codecHolder is a MessageCodecHolder with a
        // MessageEncoder codec and the message decodes to a map.
        val call = ((codecHolder as MessageCodecHolder).codec as MessageEncoder).decode(message) as Map<*, *>
        val replier = BridgeHandler(this, sender)
        // A missing or non-text "method" throws; a missing "args" passes null arguments.
        handler.onMethodCall(CallRequest(call["method"] as String, call["args"]), object : CallResult {
            override fun success(result: Any?) = replier.reply(listOf(result))

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                replier.reply(listOf(errorCode, errorMessage, errorDetails))

            // Sent raw, not through the codec: the engine reads a null reply as not implemented.
            override fun notImplemented() = sender.send(null)
        })
    }
}
