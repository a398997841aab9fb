/*
 * Reports milliseconds since boot, including deep sleep, unaffected by clock changes.
 */
package core

import android.os.SystemClock

class MonotonicClock {
    fun getTime(): Long = SystemClock.elapsedRealtime()
}
