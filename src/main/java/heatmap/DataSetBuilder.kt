package heatmap

import kotlin.math.exp

/** A heatmap's options with what is worked out from them: the kernel and the colour map. */
class DataSetBuilder : DataSetConfig() {
    @JvmField
    var kernel: DoubleArray? = null
    @JvmField
    var colorMap: IntArray? = null

    /** Keeps the gradient; its colours, with alpha scaled by opacity, become the colour map. */
    fun applyGradient(gradient: IntArray?) {
        this.gradient = gradient
        // E.g. 0xFFFF0000 at opacity 0.7: alpha 255 * 0.7 = 178.5, truncated to 178 (0xB2), giving
        // 0xB2FF0000.
        colorMap = gradient?.map { (((it ushr 24) * opacity).toInt() shl 24) or (it and 0xFFFFFF) }?.toIntArray()
    }

    /** Keeps the data; where maxIntensity is 0, it becomes the largest point intensity. */
    fun applyData(data: List<DoubleArray>?) {
        this.data = data
        if (maxIntensity == 0.0) {
            // Reads index 2, so each point needs an intensity; null or empty data leaves 0.
            maxIntensity = data?.maxOfOrNull { it[2] } ?: 0.0
        }
    }

    companion object {
        /** The 2 * radius + 1 values of exp(-x² / 2sd²), x from -radius to radius. */
        fun generateKernel(radius: Int, sd: Double): DoubleArray =
            DoubleArray(2 * radius + 1) { val x = (it - radius).toDouble(); exp(-x * x / (2 * sd * sd)) }
    }
}
