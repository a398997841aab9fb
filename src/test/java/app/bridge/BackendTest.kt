/*
 * Checks two BridgeHandler uses under Robolectric: finding a backend factory by name for the
 * application context, and building event stores from injected parts.
 */
package app.bridge

import android.content.Context
import com.google.android.datatransport.cct.CctBackendFactory
import inject.LazyValue
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import store.EventStore
import store.SchemaManager
import store.StoreConfig
import support.ScopedProvider

@RunWith(RobolectricTestRunner::class)
class BackendTest {

    @Test
    fun backendFactoryFromTheManifest() {
        val handler = BridgeHandler(RuntimeEnvironment.getApplication() as Context)
        val factory = handler.getBackendFactory("cct")
        assertEquals(CctBackendFactory::class.java, factory!!.javaClass)
        // Each lookup must yield a fresh factory rather than a cached one, and an unknown name
        // must yield null.
        assertNotSame(factory, handler.getBackendFactory("cct"))
        assertNull(handler.getBackendFactory("unknown"))
    }

    @Test
    fun eachGetBuildsANewStore() {
        val schema = SchemaManager()
        val packageName = LazyValue { "app.client" }
        // Kind 1 acts as a store factory: every get builds a new EventStore that reuses the given
        // schema, the default config and the very same LazyValue.
        val handler = BridgeHandler(1, ScopedProvider { schema }, packageName)
        val first = handler.get() as EventStore
        val second = handler.get() as EventStore
        assertNotSame(first, second)
        assertSame(schema, second.schemaManager)
        assertSame(StoreConfig.DEFAULT, second.config)
        assertSame(packageName, second.packageName)
    }
}
