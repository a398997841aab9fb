/*
 * Caps storage in bytes; DEFAULT allows 10 × 1024 × 1024 = 10485760 bytes.
 */
package store

class StoreConfig(@JvmField val maxStorageSizeInBytes: Long) {
    companion object {
        @JvmField
        val DEFAULT = StoreConfig(10L * 1024 * 1024)
    }
}
