/*
 * Collects what BridgeHandler flow operators emit from the upstream 1, 1, 2, 2, 1.
 */
package app.bridge

import flow.FlowSink
import flow.FlowSource
import kotlinx.coroutines.runBlocking
import mapping.ValueMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import state.StateComparator

class FlowTest {
    private val upstream = object : FlowSource {
        override suspend fun collect(sink: FlowSink) {
            for (value in listOf(1, 1, 2, 2, 1)) sink.emit(value)
        }
    }

    private fun collect(handler: BridgeHandler) = ArrayList<Any?>().also { out -> runBlocking { handler.collect { out.add(it) } } }

    @Test
    fun distinctValues() {
        // Kind 2 skips values equivalent to the last one passed: equality gives 1, 2, 1, and an
        // always-true comparator keeps only the first.
        assertEquals(listOf(1, 2, 1), collect(BridgeHandler(2, upstream, StateComparator { old, new -> old == new })))
        assertEquals(listOf(1), collect(BridgeHandler(2, upstream, StateComparator { _, _ -> true })))
    }

    @Test
    fun mappedValues() =
        assertEquals(listOf(10, 10, 20, 20, 10), collect(BridgeHandler(1, upstream, ValueMapper { (it as Int) * 10 })))
}
