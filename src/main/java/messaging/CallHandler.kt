/*
 * Method-call contracts: a handler answers each request through a CallResult, and MessageEncoder
 * turns messages into bytes and back.
 */
package messaging

import java.nio.ByteBuffer

interface CallHandler {
    fun onMethodCall(call: CallRequest, result: CallResult)
}

interface CallResult {
    fun success(result: Any?)
    fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
    fun notImplemented()
}

interface ReplyHandler {
    fun reply(message: Any?)
}

interface MessageEncoder {
    fun encode(message: Any?): ByteBuffer
    fun decode(message: ByteBuffer): Any?
}
