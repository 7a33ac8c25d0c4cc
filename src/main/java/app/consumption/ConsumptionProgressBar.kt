/*
 * Shows a line's consumption in a ProgressBar, either bound live with an optional fill animation
 * or drawn offscreen into a bitmap at a requested size.
 */
package app.consumption

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ProgressBar
import android.animation.ObjectAnimator
import app.ui.linedetail.LegacyLineConsumption

class ConsumptionProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr), ConsumptionRenderer {

    override fun bind(consumption: LegacyLineConsumption, tintColor: Drawable, anim: Boolean) {
        // The drawing comes from the consumption itself, so each bind replaces whatever drawable
        // was shown before.
        progressDrawable = consumption.createProgressDrawable(context)
        if (anim) {
            animateProgress(
                this,
                consumption.getMaxProgress(),
                consumption.getProgress()
            )
        } else {
            // Max is set before progress because ProgressBar clamps progress to the current max:
            // with an old max of 100, setting progress 300 first would store 100.
            max = consumption.getMaxProgress()
            progress = consumption.getProgress()
        }
    }

    override fun renderToBitmap(width: Int, height: Int, backgroundColor: Int): Bitmap {
        // Measuring and laying out at the requested size gives the view bounds, so it can draw
        // without being attached to a window.
        measure(width, height)
        layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val background = background
        if (background != null) {
            background.draw(canvas)
        } else {
            // If there is no background drawable, the bitmap is filled with the given colour
            // before the bar is drawn over it.
            canvas.drawColor(backgroundColor)
        }
        draw(canvas)
        return bitmap
    }
}

/**
 * Runs [bar] from 0 up to [progress] (of [max]) over the platform's medium animation time.
 */
private fun animateProgress(bar: ProgressBar, max: Int, progress: Int) {
    // Every animated bind restarts from 0, so for a max of 100 and progress 40 the bar fills from
    // empty to 40.
    bar.max = max
    ObjectAnimator.ofInt(bar, "progress", 0, progress).apply {
        duration = bar.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        start()
    }
}
