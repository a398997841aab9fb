/*
 * Bundles the wall and uptime clocks, size config, schema manager and a lazily supplied package
 * name.
 */
package store

import core.MonotonicClock
import core.WallClock
import inject.LazyValue

class EventStore(
    @JvmField val wallClock: WallClock,
    @JvmField val uptimeClock: MonotonicClock,
    @JvmField val config: StoreConfig,
    @JvmField val schemaManager: SchemaManager,
    @JvmField val packageName: LazyValue,
)
