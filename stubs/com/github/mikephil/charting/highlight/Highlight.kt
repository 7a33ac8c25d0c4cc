// Stands in for MPAndroidChart's Highlight (com.github.PhilJay:MPAndroidChart), which no registry serves:
// the bar marked as selected.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
