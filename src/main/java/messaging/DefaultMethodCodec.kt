/*
 * One shared JSON codec: encode builds an org.json tree from nested maps and lists and prints it,
 * and decode parses text and unwraps the tree back into maps and lists.
 */
package messaging

import java.nio.ByteBuffer
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Encodes messages as UTF-8 JSON: maps become objects with their keys as text, lists become
 * arrays. Decoding gives maps, lists and plain values back.
 */
class DefaultMethodCodec private constructor() : MessageEncoder {

    override fun encode(message: Any?): ByteBuffer {
        val json = toJson(message)
        // A bare string would print unquoted, so it is quoted to stay valid JSON: hi becomes "hi".
        val text = if (json is String) JSONObject.quote(json) else json.toString()
        return ByteBuffer.wrap(text.toByteArray())
    }

    override fun decode(message: ByteBuffer): Any? =
        fromJson(JSONTokener(Charsets.UTF_8.decode(message).toString()).nextValue())

    /**
     * Map keys go through toString, so key 1 is written as "1"; other values pass as they are.
     */
    private fun toJson(value: Any?): Any? = when (value) {
        null -> JSONObject.NULL
        is Map<*, *> -> JSONObject().apply { for ((key, item) in value) put(key.toString(), toJson(item)) }
        is List<*> -> JSONArray().apply { for (item in value) put(toJson(item)) }
        else -> value
    }

    private fun fromJson(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWith { fromJson(value.get(it)) }
        is JSONArray -> List(value.length()) { fromJson(value.get(it)) }
        else -> value
    }

    companion object {
        @JvmField
        val INSTANCE = DefaultMethodCodec()
    }
}
