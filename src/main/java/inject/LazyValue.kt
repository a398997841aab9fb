package inject

/** Handed in by the caller. */
fun interface LazyValue {
    /**
     * May return null; the caller decides whether each call recomputes.
     */
    fun get(): Any?
}
