// Stands in for MPAndroidChart's chart components (com.github.PhilJay:MPAndroidChart), which no registry
// serves: the axes, description and legend settings a chart draws with (sizes in dp, as there).
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

abstract class ComponentBase {
    var isEnabled: Boolean = true
    var textColor: Int = Color.BLACK
    var textSize: Float = 10f
    var typeface: Typeface? = null
}

/** The description text; this chart draws none, so only whether it is enabled is kept. */
class Description : ComponentBase()

/** The legend; this chart draws none, so only whether it is enabled is kept. */
class Legend : ComponentBase()

abstract class AxisBase : ComponentBase() {
    var gridColor: Int = Color.GRAY
    var gridLineWidth: Float = 1f
    var isDrawGridLinesEnabled: Boolean = true
        private set
    var isDrawAxisLineEnabled: Boolean = true
        private set
    var isGranularityEnabled: Boolean = false
    var granularity: Float = 1f
        set(value) { field = value; isGranularityEnabled = true }
    var valueFormatter: ValueFormatter = object : ValueFormatter() {}
    internal var customMinimum: Float? = null
    internal var customMaximum: Float? = null
    var axisMinimum: Float
        get() = customMinimum ?: 0f
        set(value) { customMinimum = value }
    var axisMaximum: Float
        get() = customMaximum ?: 0f
        set(value) { customMaximum = value }

    fun setDrawGridLines(enabled: Boolean) { isDrawGridLinesEnabled = enabled }

    fun setDrawAxisLine(enabled: Boolean) { isDrawAxisLineEnabled = enabled }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position: XAxisPosition = XAxisPosition.TOP
}

class YAxis : AxisBase()
