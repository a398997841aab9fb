/*
 * Feeds raw JSON bytes to the handler that the bridge registers for flutter/platform_views and
 * reads replies back as text. The messenger object records every registration by channel name.
 */
package app.bridge

import callbacks.CallbackHolder
import engine.EngineMessenger
import input.KeyEventDispatcher
import java.nio.ByteBuffer
import messaging.DefaultMethodCodec
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.KeyEventResponder
import support.MessageCodecHolder

@RunWith(RobolectricTestRunner::class)
class ChannelTest {
    private val handlers = HashMap<String, BinaryCodecHandler?>()
    private val bridge = BridgeHandler(object : EngineMessenger {
        override fun setMessageHandler(channel: String, handler: BinaryCodecHandler?) {
            handlers[channel] = handler
        }
    })

    private fun text(buffer: ByteBuffer?) = buffer?.let { Charsets.UTF_8.decode(it).toString() }

    private fun call(message: String): String? {
        // Stays "no answer" if the sender is never called; null means the call was not
        // implemented.
        var answer: String? = "no answer"
        handlers.getValue("flutter/platform_views")!!.onMessage(ByteBuffer.wrap(message.toByteArray())) { answer = text(it) }
        return answer
    }

    @Test
    fun channelIsNotImplementedWhileNothingIsAttached() = assertNull(call("""{"method":"create","args":{}}"""))

    @Test
    fun replyIsEncodedWithTheChannelCodec() {
        var sent: ByteBuffer? = null
        val codecHandler = BinaryCodecHandler(MessageCodecHolder(DefaultMethodCodec.INSTANCE), bridge)
        // reply encodes through the codec of the handler's holder: key 1 becomes "1" and null
        // stays null.
        BridgeHandler(codecHandler) { sent = it }.reply(listOf("error", null, mapOf(1 to listOf(2.5, true))))
        assertEquals("""["error",null,{"1":[2.5,true]}]""", text(sent))
    }

    @Test
    fun keyboardState() {
        val holder = CallbackHolder()
        bridge.extra = BridgeHandler(holder)
        // Without a dispatcher the state is an empty map, wrapped in the success list.
        assertEquals("[{}]", call("""{"method":"getKeyboardState"}"""))
        val responder = KeyEventResponder()
        responder.pressedKeys[4L] = 5L
        holder.handler = KeyEventDispatcher(arrayOf(responder))
        assertEquals("""[{"4":5}]""", call("""{"method":"getKeyboardState"}"""))
        // An unknown method falls through to not implemented, which sends null.
        assertNull(call("""{"method":"setKeyboardState","args":[]}"""))
    }
}
