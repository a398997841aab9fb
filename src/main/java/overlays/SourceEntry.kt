/*
 * Wraps one heatmap's raw options as received; null options are allowed.
 */
package overlays

class SourceEntry(@JvmField val options: Any?)
