// Stands in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart), which no registry serves:
// an Android View that keeps its data, lays its bars out over the visible x range, draws them with the
// axes' grid lines and labels, scrolls sideways when the range is wider than the view, and selects the
// bar tapped. It does not zoom.
package com.github.mikephil.charting.charts

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    /**
     * The description and legend are kept so callers can configure them, but this stub never draws
     * either; MPAndroidChart draws both when they are enabled.
     */
    val description = Description()
    val legend = Legend()

    var data: BarData? = null
        set(value) {
            field = value
            highlighted = null
            viewXMin = rangeMin()
            invalidate()
        }

    private var listener: OnChartValueSelectedListener? = null
    private var highlighted: Highlight? = null
    private var fitBars = false
    private var highlightPerDrag = true
    private var scaleEnabled = true
    private var pinchZoom = false
    private var extraBottomDp = 0f
    private var extraRightDp = 0f
    private var visibleXRangeMaximum = Float.MAX_VALUE
    private var viewXMin = 0f
    private var phaseY = 1f
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val content = RectF()
    private var downX = 0f
    private var downViewXMin = 0f
    private var dragging = false

    fun setOnChartValueSelectedListener(l: OnChartValueSelectedListener) { listener = l }

    fun setFitBars(enabled: Boolean) { fitBars = enabled; invalidate() }

    fun setHighlightPerDragEnabled(enabled: Boolean) { highlightPerDrag = enabled }

    /** Kept as given; this chart has no zoom gestures, so neither setting enables one. */
    fun setScaleEnabled(enabled: Boolean) { scaleEnabled = enabled }

    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }

    fun setExtraBottomOffset(offset: Float) { extraBottomDp = offset; invalidate() }

    fun setExtraRightOffset(offset: Float) { extraRightDp = offset; invalidate() }

    fun setVisibleXRangeMaximum(maxXRange: Float) {
        visibleXRangeMaximum = maxXRange
        moveViewToX(viewXMin)
    }

    /** Scrolls so that the visible range starts at xValue, as far as the data allows. */
    fun moveViewToX(xValue: Float) {
        viewXMin = xValue.coerceIn(rangeMin(), maxOf(rangeMin(), rangeMax() - visibleRange()))
        invalidate()
    }

    /** The highlighted values (at most one here), or null when none is. */
    fun getHighlighted(): Array<Highlight>? = highlighted?.let { arrayOf(it) }

    fun highlightValue(x: Float, dataSetIndex: Int) = highlightValue(x, dataSetIndex, false)

    fun highlightValue(x: Float, dataSetIndex: Int, callListener: Boolean) {
        val entry = if (x.isNaN()) null else data?.dataSets?.getOrNull(dataSetIndex)?.entryForX(x)
        highlighted = entry?.let { Highlight(it.x, it.y, dataSetIndex) }
        invalidate()
        if (callListener) {
            if (entry == null) listener?.onNothingSelected() else listener?.onValueSelected(entry, highlighted!!)
        }
    }

    fun animateY(durationMillis: Int, easing: TimeInterpolator) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            interpolator = easing
            addUpdateListener { phaseY = it.animatedValue as Float; invalidate() }
        }.start()
    }

    private fun halfBar() = (data?.barWidth ?: 0f) / 2f

    private fun rangeMin() = (data?.xMin ?: 0f) - if (fitBars) halfBar() else 0f

    private fun rangeMax() = (data?.xMax ?: 0f) + if (fitBars) halfBar() else 0f

    private fun visibleRange() = minOf(visibleXRangeMaximum, maxOf(rangeMax() - rangeMin(), 1f))

    private fun xToPixel(x: Float) = content.left + (x - viewXMin) / visibleRange() * content.width()

    private fun pixelToX(px: Float) = viewXMin + (px - content.left) / content.width() * visibleRange()

    /**
     * The top bound is the data's largest value with no headroom, while MPAndroidChart's YAxis
     * adds space above the maximum by default.
     */
    private fun yBounds(): Pair<Float, Float> {
        val min = axisLeft.customMinimumOr(minOf(0f, data?.yMin ?: 0f))
        val max = axisLeft.customMaximumOr(data?.yMax ?: 1f)
        return min to if (max > min) max else min + 1f
    }

    private fun AxisBase.customMinimumOr(default: Float) = customMinimum ?: default

    private fun AxisBase.customMaximumOr(default: Float) = customMaximum ?: default

    private fun AxisBase.textPaint(): Paint = paint.apply {
        reset()
        isAntiAlias = true
        color = textColor
        textSize = this@textPaint.textSize * density
        typeface = this@textPaint.typeface
    }

    private fun labelWidth(axis: YAxis, yMax: Float) =
        if (axis.isEnabled) axis.textPaint().measureText(axis.valueFormatter.getFormattedValue(yMax)) + 5f * density else 0f

    /**
     * Labels fall at multiples of the granularity or of a fifth of the range, as computed, whereas
     * MPAndroidChart rounds its y-axis label interval to a significant value.
     */
    private fun axisSteps(axis: AxisBase, yMin: Float, yMax: Float): List<Float> {
        val step = if (axis.isGranularityEnabled && axis.granularity > 0f) axis.granularity else (yMax - yMin) / 5f
        if (step <= 0f) return listOf(yMin)
        return (ceil(yMin / step).toInt()..floor(yMax / step).toInt()).map { it * step }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = data ?: return
        val (yMin, yMax) = yBounds()
        val xLabelHeight = if (xAxis.isEnabled) xAxis.textPaint().fontSpacing + 5f * density else 0f
        content.set(
            paddingLeft + labelWidth(axisLeft, yMax),
            paddingTop + if (xAxis.position == XAxis.XAxisPosition.TOP) xLabelHeight else 0f,
            width - paddingRight - extraRightDp * density - labelWidth(axisRight, yMax),
            height - paddingBottom - extraBottomDp * density - if (xAxis.position == XAxis.XAxisPosition.BOTTOM) xLabelHeight else 0f
        )
        if (content.width() <= 0f || content.height() <= 0f) return
        fun yToPixel(y: Float) = content.bottom - (y - yMin) / (yMax - yMin) * content.height()

        for ((axis, labelX, align) in listOf(Triple(axisLeft, content.left - 5f * density, Paint.Align.RIGHT),
                Triple(axisRight, content.right + 5f * density, Paint.Align.LEFT))) {
            if (!axis.isEnabled) continue
            for (value in axisSteps(axis, yMin, yMax)) {
                val y = yToPixel(value)
                if (axis.isDrawGridLinesEnabled) {
                    paint.reset(); paint.color = axis.gridColor; paint.strokeWidth = axis.gridLineWidth * density
                    canvas.drawLine(content.left, y, content.right, y, paint)
                }
                val text = axis.textPaint().apply { textAlign = align }
                canvas.drawText(axis.valueFormatter.getFormattedValue(value), labelX, y + text.textSize / 3f, text)
            }
            if (axis.isDrawAxisLineEnabled) {
                paint.reset(); paint.color = axis.gridColor; paint.strokeWidth = density
                val x = if (axis === axisLeft) content.left else content.right
                canvas.drawLine(x, content.top, x, content.bottom, paint)
            }
        }

        canvas.save()
        canvas.clipRect(content.left, 0f, content.right, height.toFloat())
        data.dataSets.forEachIndexed { index, set ->
            for (entry in set.entries) {
                val left = xToPixel(entry.x - halfBar())
                val right = xToPixel(entry.x + halfBar())
                if (right < content.left || left > content.right) continue
                val top = yToPixel(yMin + (entry.y - yMin) * phaseY)
                paint.reset()
                val marked = highlighted?.let { it.dataSetIndex == index && it.x == entry.x } == true
                paint.color = if (marked) set.highLightColor else set.color
                if (marked) paint.alpha = set.highLightAlpha
                canvas.drawRect(left, minOf(top, yToPixel(yMin)), right, maxOf(top, yToPixel(yMin)), paint)
                if (set.isDrawValuesEnabled) {
                    val text = axisLeft.textPaint().apply { textAlign = Paint.Align.CENTER }
                    canvas.drawText(axisLeft.valueFormatter.getFormattedValue(entry.y), (left + right) / 2f, top - 3f * density, text)
                }
                // One x label is drawn under each bar at that bar's x value, where MPAndroidChart
                // places x labels at intervals the axis computes itself.
                if (xAxis.isEnabled) {
                    val text = xAxis.textPaint().apply { textAlign = Paint.Align.CENTER }
                    val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) content.bottom + 5f * density + text.textSize
                    else content.top - 5f * density
                    canvas.drawText(xAxis.valueFormatter.getFormattedValue(entry.x), (left + right) / 2f, y, text)
                }
                if (xAxis.isDrawGridLinesEnabled) {
                    paint.reset(); paint.color = xAxis.gridColor; paint.strokeWidth = xAxis.gridLineWidth * density
                    canvas.drawLine((left + right) / 2f, content.top, (left + right) / 2f, content.bottom, paint)
                }
            }
        }
        canvas.restore()
    }

    /**
     * Scrolling follows the finger only and stops when it lifts, while MPAndroidChart lets a drag
     * carry on with deceleration by default.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (data == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = event.x; downViewXMin = viewXMin; dragging = false }
            MotionEvent.ACTION_MOVE -> {
                if (abs(event.x - downX) > ViewConfiguration.get(context).scaledTouchSlop) dragging = true
                if (dragging) {
                    if (highlightPerDrag) selectAt(event.x, fromDrag = true)
                    else moveViewToX(downViewXMin - (event.x - downX) / content.width() * visibleRange())
                }
            }
            MotionEvent.ACTION_UP -> if (!dragging) { selectAt(event.x, fromDrag = false); performClick() }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /** Selects the bar under the touch; tapping the selected bar or no bar clears the selection. */
    private fun selectAt(px: Float, fromDrag: Boolean) {
        val x = pixelToX(px)
        val hit = data?.dataSets?.withIndex()?.firstNotNullOfOrNull { (index, set) ->
            set.entryForX(x)?.takeIf { abs(it.x - x) <= halfBar() }?.let { index to it }
        }
        val current = highlighted
        if (hit == null || (!fromDrag && current != null && current.x == hit.second.x && current.dataSetIndex == hit.first)) {
            if (current == null && hit == null) return
            highlighted = null
            invalidate()
            listener?.onNothingSelected()
        } else if (current == null || current.x != hit.second.x || current.dataSetIndex != hit.first) {
            highlightValue(hit.second.x, hit.first, true)
        }
    }
}
