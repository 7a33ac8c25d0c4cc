// Stands in for MPAndroidChart's OnChartValueSelectedListener (com.github.PhilJay:MPAndroidChart), which
// no registry serves: told when a bar is selected or the selection is cleared.
package com.github.mikephil.charting.listener

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

interface OnChartValueSelectedListener {
    fun onValueSelected(e: Entry, h: Highlight)

    fun onNothingSelected()
}
