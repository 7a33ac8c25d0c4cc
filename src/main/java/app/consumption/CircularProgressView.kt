/*
 * Draws a ring-shaped consumption gauge: an optional filled disc, a track ring, a gradient arc
 * covering progress / maxProgress of the circle, a rounded end cap with a white knob, and a tinted
 * icon in the middle. bind copies a consumption's progress and state into the delegated
 * properties, and onDraw hands them to drawProgress, which picks its colours through
 * progressColors. renderToBitmap lays the view out at a given size and draws it into a new bitmap.
 * The paints sit in the companion object, so every instance shares them, and drawProgress resets
 * their colours, stroke widths and shader on each draw.
 */
package app.consumption

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.ui.linedetail.LegacyLineConsumption
import app.util.InvalidatingProperty
import app.util.getColorCompat
import com.miletec.apps.domain.widget.DataUsage
import es.joimobile.mijoimobile.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ConsumptionRenderer {
    var progress by InvalidatingProperty(0f, true) {}
    var maxProgress by InvalidatingProperty(100f, true) {}
    var icon by InvalidatingProperty<CircularProgressView, Drawable?>(null, false) {
        it?.mutate()
    }
    var showEnabled by InvalidatingProperty(true, true) {}
    var showUnlimited by InvalidatingProperty(false, true) {}
    var useBackground by InvalidatingProperty(false, true) {}

    init {
        // Edit mode gets fixed preview values. At runtime the two styled attributes are read by
        // index, and useBackground becomes true when the attribute is absent, even though the
        // property itself starts at false.
        if (!isInEditMode) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView, defStyleAttr, 0)

            icon = ta.getDrawable(0)?.mutate()
            useBackground = ta.getBoolean(1, true)

            // The TypedArray must be recycled once its values are read.
            ta.recycle()
        } else {
            icon = context.getDrawable(R.drawable.ic_notification)
            progress = 50f
            maxProgress = 100f
            showEnabled = true
            showUnlimited = false
        }
    }

    override fun bind(consumption: LegacyLineConsumption, icon: Drawable, animate: Boolean) {
        progress = consumption.getProgress().toFloat()
        // Disabled or Empty consumptions hide the arc, the end cap and the knob, but the icon is
        // still drawn. maxProgress is left unchanged, so progress counts against 100 unless a
        // caller sets it.
        showEnabled = consumption !is DataUsage.Disabled && consumption !is DataUsage.Empty
        showUnlimited = consumption is DataUsage.Unlimited
        this.icon = icon
    }

    override fun renderToBitmap(width: Int, height: Int, backgroundColor: Int): Bitmap {
        measure(width, height)
        // The layout sets width and height, which drawProgress uses to find the centre, so they
        // match the bitmap.
        layout(0, 0, width, height)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A background drawable, if one is set, replaces the plain fill with backgroundColor.
        background?.draw(canvas) ?: canvas.drawColor(backgroundColor)
        draw(canvas)

        return bitmap
    }

    /**
     * Mixes each ARGB channel linearly: ratio1 1 gives color1 and 0 gives color2. For example,
     * with ratio1 0.25 and red channels 200 and 40, red becomes 200*0.25 + 40*0.75 = 80.
     */
    private fun blendColors(color1: Int, color2: Int, ratio1:Float): Int {
        val ratio2 = 1f - ratio1
        val r = Color.red(color1) * ratio1 + Color.red(color2) * ratio2
        val g = Color.green(color1) * ratio1 + Color.green(color2) * ratio2
        val b = Color.blue(color1) * ratio1 + Color.blue(color2) * ratio2
        val a = Color.alpha(color1) * ratio1 + Color.alpha(color2) * ratio2
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }

    private fun drawProgress(
        context: Context,
        canvas: Canvas,
        useBackground: Boolean,
        progress: Float,
        maxProgress: Float,
        icon: Drawable?,
        showEnabled: Boolean,
        showUnlimited: Boolean
    ) {
        backgroundPaint.color = context.getColorCompat(R.color.consumption_circular_progress_bar_background)
        trackPaint.color = if (useBackground) {
            context.getColorCompat(R.color.consumption_circular_progress_gray_start)
        } else {
            context.getColorCompat(R.color.consumption_circular_progress_bar_background)
        }

        val centerX = width.toFloat() / 2f
        val centerY = height.toFloat() / 2f
        // The sizes use integer maths. On a 150x150 canvas with a background, the diameter is
        // 150*13/15 = 130, the knob radius is (130/22)/2f = 5/2f = 2.5, the stroke is about 21.67,
        // halfStroke is truncated to 10, and the radius is 65 - 10 = 55.
        val diameter = if (useBackground) {
            min(canvas.width, canvas.height) * 13 / 15
        } else {
            min(canvas.width, canvas.height)
        }
        val heightFraction = (diameter / 22 - 0) / 2f
        val strokeWidth = diameter / 6f
        val halfStroke = (strokeWidth / 2).toInt().toFloat()
        val radius = (diameter / 2).toFloat() - halfStroke
        val start = -90.7f

        canvas.save()
        // After rotating by -90.7°, the arc's start of 0.7° lands at 12 o'clock, and the sweep
        // gradient's zero angle sits near the top of the ring.
        canvas.rotate(start, centerX, centerY)
        if (useBackground) {
            canvas.drawCircle(
                    centerX,
                    centerY,
                    min(canvas.width, canvas.height) / 2f,
                    backgroundPaint
            )
        }
        trackPaint.strokeWidth = strokeWidth
        canvas.drawCircle(centerX, centerY, radius, trackPaint)
        val percentage = progress / maxProgress
        val progressAngle = percentage * 360
        // At 50 of 100, progressAngle is 180 and sweep is 180.7, so the arc runs clockwise from
        // the top to about the bottom.
        val sweep = progressAngle + 0.7f

        val colors = progressColors(context, progress, showEnabled, showUnlimited)
        progressPaint.shader = SweepGradient(centerX, centerY, colors.first, colors.second)
        progressPaint.strokeWidth = strokeWidth
        if (showEnabled) {
            canvas.drawArc(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius,
                0.7f,
                sweep,
                false,
                progressPaint
            )

            // Rounded end of the arc, drawn at the current progress angle
            val angle = 0.017453292f * sweep
            // 0.017453292 is π/180 and turns the sweep from degrees into radians, so the cap is
            // centred on the ring at the sweep angle.
            val x = centerX + radius * cos(angle)
            val y = centerY + radius * sin(angle)
            // A SweepGradient moves from first to second around the circle, so blending with 1 -
            // percentage roughly matches the gradient colour at the arc's end, and gives pure
            // first at 0%.
            dotPaint.color = blendColors(colors.first, colors.second, 1 - percentage)
            // At zero progress the cap is a full disc. Otherwise it is a filled 190° segment
            // starting at progressAngle - 5, which is slightly more than half a disc and rounds
            // off the flat end of the arc.
            if (progress <= 0) {
                canvas.drawArc(x - halfStroke, y - halfStroke, x + halfStroke, y + halfStroke, 0f, 360f, false, dotPaint)
            } else {
                canvas.drawArc(x - halfStroke, y - halfStroke, x + halfStroke, y + halfStroke, progressAngle - 5, 190f, false, dotPaint)
            }
            // The knob is hidden once progress passes maxProgress, and always hidden for unlimited
            // plans.
            if (progress <= maxProgress && !showUnlimited) {
                canvas.drawCircle(x, y, heightFraction, knobPaint)
            }
        }
        canvas.restore()

        val rect = Rect()
        // radius·√2 is the side of the square inscribed in the ring's inner circle. With radius 55
        // the icon is 77 px square, centred, and drawn after restore so it is not rotated.
        val iconDiameter = radius * sqrt(2.0)
        rect.set(0, 0, iconDiameter.toInt(), iconDiameter.toInt())
        rect.offset(centerX.toInt() - rect.width() / 2, centerY.toInt() - rect.height() / 2)
        if (icon != null) {
            icon.bounds = rect
            icon.setTint(colors.second)
            icon.draw(canvas)
        }
    }

    /**
     * The branches are checked in order, so unlimited beats disabled. value is the raw progress,
     * not the percentage. 10 falls in red because the first range includes it, and anything
     * outside 0..25, including negative values, is green.
     */
    private fun progressColors(context: Context, value: Float, enabled: Boolean, unlimited: Boolean): Pair<Int, Int> {
        return if (unlimited) {
            Pair(
                context.getColorCompat(R.color.consumption_circular_progress_unlimited),
                context.getColorCompat(R.color.consumption_circular_progress_unlimited)
            )
        } else if (!enabled) {
            Pair(
                context.getColorCompat(R.color.consumption_circular_progress_gray_start),
                context.getColorCompat(R.color.consumption_circular_progress_gray_end)
            )
        } else if (value in 0f..10f) {
            Pair(
                context.getColorCompat(R.color.consumption_circular_progress_red_start),
                context.getColorCompat(R.color.consumption_circular_progress_red_end)
            )
        } else if (value in 10f..25f) {
            Pair(
                context.getColorCompat(R.color.consumption_circular_progress_orange_start),
                context.getColorCompat(R.color.consumption_circular_progress_orange_end)
            )
        } else {
            Pair(
                context.getColorCompat(R.color.consumption_circular_progress_green_start),
                context.getColorCompat(R.color.consumption_circular_progress_green_end)
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        drawProgress(
            context,
            canvas,
            useBackground,
            progress,
            maxProgress,
            icon,
            showEnabled,
            showUnlimited
        )
    }

    companion object {
        private const val defaultSize = 8
        private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
        }
        private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            // Butt caps leave the arc end flat, and the separately drawn segment rounds it.
            strokeCap = Paint.Cap.BUTT
        }
    }
}
