package wrappers

import app.bridge.BridgeHandler
import messaging.CallHandler
import messaging.CallRequest
import messaging.CallResult

/**
 * Kind 10 handles the platform views channel: each call goes to the CallHandler that the app
 * attached as its BridgeHandler's extra, and is not implemented while none is. Kind 15 only holds
 * a projection delegate.
 */
class ProjectionWrapper(@JvmField val target: Any?, @JvmField val kind: Int) : CallHandler {

    override fun onMethodCall(call: CallRequest, result: CallResult) {
        // extra is read on every call, so attaching or clearing it takes effect at once; target
        // must be a BridgeHandler.
        val handler = (target as BridgeHandler).extra as CallHandler?
        if (handler == null) {
            result.notImplemented()
        } else {
            handler.onMethodCall(call, result)
        }
    }
}
