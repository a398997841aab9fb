package runtime

import android.graphics.Typeface
import callbacks.CallbackHolder

/** Hands the typeface in extra to the CallbackHolder in target. */
class ResultTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val extra: Any?) : Runnable {
    /**
     * Throws ClassCastException unless target is a CallbackHolder and extra is a Typeface or null.
     */
    override fun run() {
        (target as CallbackHolder).onTypefaceRetrieved(extra as Typeface?)
    }
}
