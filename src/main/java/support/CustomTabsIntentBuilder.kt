package support

import android.content.Intent
import android.os.Bundle
import app.bridge.BrowserTabIntent

class CustomTabsIntentBuilder {

    /** A VIEW intent that asks for a custom tab with no session, and no start animation. */
    fun build(): BrowserTabIntent {
        val intent = Intent(Intent.ACTION_VIEW)
        val extras = Bundle()
        // The key's presence, even with a null binder, marks the intent as a custom tab request.
        extras.putBinder("android.support.customtabs.extra.SESSION", null)
        intent.putExtras(extras)
        return BrowserTabIntent(intent, null)
    }
}
