package flow

import kotlin.jvm.internal.Ref
import state.StateComparator

/**
 * Passes on the first value and each value that the comparator does not deem equivalent to the
 * last value passed on, which is kept in previous.element.
 */
class DistinctSink(
    @JvmField val previous: Ref.ObjectRef<Any?>,
    @JvmField val sink: FlowSink,
    @JvmField val comparator: StateComparator,
) : FlowSink {

    init {
        // Reset on construction, so a shared ref restarts the comparison and the next value always
        // passes.
        previous.element = NONE
    }

    override suspend fun emit(value: Any?) {
        val old = previous.element
        // The comparator is never called for the first value.
        if (old === NONE || !comparator.areEquivalent(old, value)) {
            previous.element = value
            sink.emit(value)
        }
    }

    private companion object {
        // Marks that nothing has been passed on yet, since null is a value like any other.
        val NONE = Any()
    }
}
