package maps

import android.os.Binder
import heatmap.DataSetBuilder

/** The tile provider handed to the map, drawing from the heatmap's builder. */
class TileProviderAdapter(@JvmField val provider: DataSetBuilder) : Binder()
