package callbacks

import android.graphics.Typeface

/** Holds the key event handler; the caller overrides the font callbacks. */
open class CallbackHolder {
    /**
     * Null until the caller sets it.
     */
    @JvmField
    var handler: Any? = null

    /**
     * Both font callbacks do nothing unless overridden.
     */
    open fun onTypefaceRetrieved(typeface: Typeface?) {}

    open fun onTypefaceRequestFailed(reason: Int) {}
}
