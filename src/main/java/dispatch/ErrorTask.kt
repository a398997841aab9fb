/*
 * Runnable that hands a stored failure code to onTypefaceRequestFailed when run.
 */
package dispatch

import callbacks.CallbackHolder

class ErrorTask(@JvmField val callback: CallbackHolder, @JvmField val code: Int) : Runnable {
    override fun run() {
        callback.onTypefaceRequestFailed(code)
    }
}
