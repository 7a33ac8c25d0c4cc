/*
 * Contract for consumption views: bind the data first, then render to a bitmap whose background
 * defaults to transparent.
 */
package app.consumption

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import app.ui.linedetail.LegacyLineConsumption

interface ConsumptionRenderer {
    fun bind(consumption: LegacyLineConsumption, tintColor: Drawable, anim: Boolean)
    fun renderToBitmap(width: Int, height: Int, backgroundColor: Int = Color.TRANSPARENT): Bitmap
}
