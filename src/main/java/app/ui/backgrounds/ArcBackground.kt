/*
 * Fills the whole area with the background colour and draws a shadowed arc band across the top,
 * filled with the arc colour. One path function builds both the shadow outline and the canvas
 * fill, so the shadow follows the drawn curve exactly. The pixel sizes are worked out once from
 * the current density, and both the shape and the canvas use those values.
 */
package app.ui.backgrounds

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
fun ArcBackground(
    modifier: Modifier = Modifier,
    arcHeight: Dp = 360.dp,
    type: Background.ArcBackground,
) {
    val arcColor = type.arcColor
    val arcHeightPx = with(LocalDensity.current) { arcHeight.toPx() }
    // Fixed radius of the arc's circle; arcHeight only moves that circle up, never changes its
    // curvature.
    val maxHeightPx = with(LocalDensity.current) { 450.dp.toPx() }

    // Shape whose outline is the arc path; the shadow modifier uses it so the shadow is cast along
    // the curve rather than a rectangle.
    val customShape = object : Shape {
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density,
        ): Outline {
            return Outline.Generic(arcPath(arcHeightPx, maxHeightPx, size))
        }
    }

    Box(
        modifier =
            modifier
                .fillMaxSize()
                .background(type.backgroundColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // The height is arcHeightPx converted back to dp, so the inner box is exactly as tall as
        // the arc's lowest point; clip is false, so the shadow is not clipped to the shape.
        Box(
            Modifier
                .fillMaxWidth()
                .height(with(LocalDensity.current) { arcHeightPx.toDp() })
                .shadow(4.dp, customShape, false),

            ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // The canvas fills the inner box, so this path matches the shadow outline built
                // for the same size.
                val arcPath = arcPath(arcHeightPx, maxHeightPx, size)
                drawPath(arcPath, SolidColor(arcColor))
            }
        }
    }
}

// Lower half of a circle of radius maxHeight, centred horizontally and shifted up so that
// its lowest point sits at arcHeight when arcHeight is below maxHeight.
private fun arcPath(arcHeight: Float, maxHeight: Float, size: Size): Path {
    val centerWidth = size.width / 2
    // With the defaults of 360 dp and 450 dp this offset is 90 dp, so the circle's centre sits at
    // y = -90 dp and its bottom at 360 dp; at 450 dp or above the offset is 0 and the bottom stays
    // at 450 dp.
    val additionalArcHeight = if (arcHeight < maxHeight) maxHeight - arcHeight else 0f
    return Path().apply {
        val arcRect = Rect(
            left = -maxHeight + centerWidth,
            top = -maxHeight - additionalArcHeight,
            right = centerWidth + maxHeight,
            bottom = maxHeight - additionalArcHeight,
        )
        // Sweeping 0 to 180 degrees clockwise in screen coordinates traces the lower half from the
        // right side through the bottom to the left.
        arcTo(
            rect = arcRect,
            startAngleDegrees = 0f,
            sweepAngleDegrees = 180f,
            forceMoveTo = false,
        )
    }
}
