package heatmap

/** A heatmap's options, with their defaults for the ones left out. */
open class DataSetConfig {
    @JvmField
    var data: List<DoubleArray>? = null
    @JvmField
    var radius: Int = 20
    @JvmField
    var gradient: IntArray? = null
    /**
     * applyGradient scales alpha by this; 0.7 turns 255 into 178.
     */
    @JvmField
    var opacity: Double = 0.7
    // 0 means: take the largest intensity of the data.
    @JvmField
    var maxIntensity: Double = 0.0
}
