/*
 * Decides whether a new value counts as equivalent to the previous one.
 */
package state

fun interface StateComparator {
    fun areEquivalent(old: Any?, new: Any?): Boolean
}
