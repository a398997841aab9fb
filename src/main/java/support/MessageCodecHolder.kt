/*
 * Holds a channel's codec untyped; BinaryCodecHandler casts it to MessageEncoder before decoding.
 */
package support

open class MessageCodecHolder(@JvmField val codec: Any?)
