package delegates

import heatmap.DataSetConfig
import holders.UiSettingsWrapper

object MapDataReader {

    /**
     * Reads a heatmap's options map into a DataSetConfig left in sink.value and returns its
     * "heatmapId". Points are [lat, lng] or [lat, lng, intensity], intensity 1 when left out;
     * options left out keep the config's defaults.
     */
    fun readOptions(options: Any, sink: UiSettingsWrapper): String {
        val map = options as Map<*, *>
        val config = DataSetConfig()
        config.data = (map["data"] as List<*>?)?.map { point ->
            val values = (point as List<*>).map { (it as Number).toDouble() }
            // E.g. [1, 2] gives [1.0, 2.0, 1.0]; fewer than two values throws, values past the
            // third are dropped.
            doubleArrayOf(values[0], values[1], values.getOrElse(2) { 1.0 })
        }
        (map["radius"] as Number?)?.let { config.radius = it.toInt() }
        // toInt keeps the low 32 bits, so 0xFFFF0000 passed as a Long keeps its ARGB.
        config.gradient = (map["gradient"] as List<*>?)?.map { (it as Number).toInt() }?.toIntArray()
        (map["opacity"] as Number?)?.let { config.opacity = it.toDouble() }
        (map["maxIntensity"] as Number?)?.let { config.maxIntensity = it.toDouble() }
        sink.value = config
        // A missing or non-text heatmapId throws, but only after sink.value is set.
        return map["heatmapId"] as String
    }
}
