// Stands in for MPAndroidChart's data classes (com.github.PhilJay:MPAndroidChart), which no registry
// serves: the entries of a bar chart, their data sets and how they are drawn.
package com.github.mikephil.charting.data

import android.graphics.Color

open class Entry(var x: Float, var y: Float)

class BarEntry(x: Float, y: Float) : Entry(x, y)

class BarDataSet(val entries: List<BarEntry>, val label: String) {
    var color: Int = Color.rgb(140, 234, 255)
    var highLightColor: Int = Color.rgb(255, 187, 115)
    var highLightAlpha: Int = 120
    var isDrawValuesEnabled: Boolean = true
        private set

    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }

    /** The entry at x, or the one nearest to it. */
    fun entryForX(x: Float): BarEntry? = entries.minByOrNull { kotlin.math.abs(it.x - x) }
}

class BarData(val dataSets: List<BarDataSet>) {
    var barWidth: Float = 0.85f

    val xMin: Float get() = dataSets.flatMap { it.entries }.minOfOrNull { it.x } ?: 0f
    val xMax: Float get() = dataSets.flatMap { it.entries }.maxOfOrNull { it.x } ?: 0f
    val yMin: Float get() = dataSets.flatMap { it.entries }.minOfOrNull { it.y } ?: 0f
    val yMax: Float get() = dataSets.flatMap { it.entries }.maxOfOrNull { it.y } ?: 0f
}
