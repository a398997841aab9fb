package flow

/** A source of values, handed in by the caller, that passes each value to the sink it is given. */
interface FlowSource {
    /**
     * emit suspends, so the source waits for the sink before its next value.
     */
    suspend fun collect(sink: FlowSink)
}

fun interface FlowSink {
    suspend fun emit(value: Any?)
}
