package flowops

import flow.FlowSink
import mapping.ValueMapper

/** Passes on each value as the mapper maps it. */
class MappingSink(@JvmField val sink: FlowSink, @JvmField val mapper: ValueMapper, @JvmField val kind: Int) : FlowSink {

    override suspend fun emit(value: Any?) {
        // A null from the mapper is passed on like any other value.
        sink.emit(mapper.map(value))
    }
}
