/*
 * Reports wall-clock epoch milliseconds, which jump whenever the system clock is set.
 */
package core

class WallClock {
    fun getTime(): Long = System.currentTimeMillis()
}
