/*
 * Pairs a heatmap's builder with the overlay the map returned, possibly null.
 */
package overlays

import heatmap.DataSetBuilder
import maps.CameraUpdateResult

class PendingEntry(@JvmField val provider: DataSetBuilder, @JvmField val overlay: CameraUpdateResult?)
