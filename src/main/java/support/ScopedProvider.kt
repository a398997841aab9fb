package support

/** Handed in by the caller. */
fun interface ScopedProvider {
    /**
     * May return null; the caller decides whether values are shared.
     */
    fun get(): Any?
}
