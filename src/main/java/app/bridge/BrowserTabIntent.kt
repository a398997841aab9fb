/*
 * Pairs a launch intent with its optional start animation options bundle.
 */
package app.bridge

import android.content.Intent
import android.os.Bundle

class BrowserTabIntent(@JvmField val intent: Intent, @JvmField val startAnimationBundle: Bundle?)
