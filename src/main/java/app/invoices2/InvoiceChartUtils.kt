/*
 * Sets up a bar chart of amounts by date. The entry list becomes a single dataset, the chart is
 * locked against zoom and drag-highlighting, and the x axis labels dates while the right y axis
 * labels currency, with colours taken from the shared state colours. Bars are scaled against the
 * hidden left axis, so both y axes get the same range. Selecting a bar scrolls to it and
 * highlights it.
 */
package app.invoices2

import androidx.compose.ui.graphics.toArgb
import androidx.core.content.res.ResourcesCompat
import app.core.pxToDp
import app.core.roundStep
import app.text.StateColors
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import es.joimobile.mijoimobile.R
import java.util.Currency
import java.util.Date
import java.util.Locale

fun BarChart.focusBarAt(x: Float) {
    moveViewToX(x)
    // Highlights dataset 0 at x and passes true, so the chart's selection listener is called as
    // well.
    highlightValue(x, 0,true)
}

fun List<BarEntry>.createBarData(): BarData {

    val dataSet = BarDataSet(this, "amount").apply {
        color = StateColors.backgroundColor.toArgb()
        highLightColor = StateColors.borderColor.toArgb()
        // Full alpha draws the highlight colour opaque rather than blended over the bar.
        highLightAlpha = 255
        setDrawValues(false)
    }

    return BarData(listOf(dataSet)).apply {
        // Each bar takes 0.6 of one x unit, leaving a gap between neighbouring bars.
        barWidth = 0.6f
    }
}

fun BarChart.styleBarChart() {
    setPinchZoom(false)
    setScaleEnabled(false)
    setFitBars(true)
    setExtraBottomOffset(10f)
    setExtraRightOffset(10f)
    description.isEnabled = false
    legend.isEnabled = false
    setHighlightPerDragEnabled(false)
}

fun BarChart.configureDateAxis(chartDateValues: List<Date>, locale: Locale, withFont: Boolean) {
    // Allows one more than half a unit beyond the date count, e.g. 12 dates gives a window of 12.5
    // units.
    setVisibleXRangeMaximum((chartDateValues.size + 0.5f))
    // X Axis (dates)
    xAxis.apply {
        setDrawGridLines(false)
        position = XAxis.XAxisPosition.BOTTOM
        textColor = StateColors.surfaceColor.toArgb()
        textSize =
            resources.getDimension(R.dimen.invoices_chart_x_axis_text_size)
                .pxToDp(context)
        if (withFont)
            typeface = ResourcesCompat.getFont(
                this@configureDateAxis.context,
                R.font.invoices_chart_font
            )
        valueFormatter = DateAxisFormatter(
            chartDateValues,
            locale
        )
    }
}

fun BarChart.configureAmountAxes(
    chartEntries: List<BarEntry>,
    currency: Currency,
    withFont: Boolean
) {
    // set Y Axes (amounts)
    val maxBillValue = chartEntries.maxByOrNull { it.y }?.y ?: 0f
    // granularity derived from half of the rounded maximum
    val granularityCustomValue = (maxBillValue.roundStep(10) / 2).roundStep(1)
    val yAxisLeft = axisLeft
    // Hidden but still configured: datasets plot against the left axis by default, so it needs the
    // same range and step as the visible right axis.
    yAxisLeft.isEnabled = false
    yAxisLeft.axisMinimum = 0f
    // The top of the axis is the largest amount, so the tallest bar reaches the top.
    yAxisLeft.axisMaximum = maxBillValue
    yAxisLeft.isGranularityEnabled = true
    yAxisLeft.granularity = granularityCustomValue
    val yAxisRight = axisRight
    yAxisRight.setDrawAxisLine(false)
    yAxisRight.axisMinimum = 0f
    yAxisRight.axisMaximum = maxBillValue
    yAxisRight.isGranularityEnabled = true
    yAxisRight.granularity = granularityCustomValue
    yAxisRight.valueFormatter = CurrencyAxisFormatter(currency)
    yAxisRight.gridColor = StateColors.disabledColor.toArgb()
    yAxisRight.gridLineWidth =
        resources.getDimension(R.dimen.invoices_chart_grid_line_height).pxToDp(context)
    yAxisRight.textColor = StateColors.surfaceColor.toArgb()
    yAxisRight.textSize =
        resources.getDimension(R.dimen.invoices_chart_y_axis_text_size).pxToDp(context)

    if (withFont)
        yAxisRight.typeface = ResourcesCompat.getFont(
            this@configureAmountAxes.context,
            R.font.invoices_chart_font
        )
}
