/*
 * Draws a horizontal dashed line through the canvas's vertical center. The line is trimmed to a
 * whole number of dash and gap repeats, so it starts and ends on a dash and is centered. The
 * stroke is as thick as the canvas is tall.
 */
package app.ui.listitems

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.text.AppColors
import kotlin.math.floor

@Composable
fun DashDivider(
    modifier: Modifier = Modifier,
    dashWidth: Dp = 2.dp,
    gapWidth: Dp = 2.dp,
    color: Color = AppColors.palette.divider
) {
    Canvas(modifier = modifier) {
        val dashPx = dashWidth.toPx()
        val gapPx = gapWidth.toPx()
        val availableWidth = size.width - dashPx
        val patternWidth = dashPx + gapPx
        // Example: a width of 11px with 2px dashes and gaps gives 9 available and a pattern of 4,
        // so 2 gaps, 3 dashes, startX 0.5.
        val dashCount = floor(availableWidth / patternWidth)
        // Width of a whole number of dashes and gaps, starting and ending with a dash
        val patternedWidth = (dashCount + 1) * dashPx + dashCount * gapPx
        // Center the pattern horizontally
        var startX = (size.width - patternedWidth) / 2f
        val centerY = size.height / 2f
        val dashIntervals = floatArrayOf(dashPx, gapPx)
        // A phase of 0 starts the pattern with a dash at startX.
        val pathEffect = PathEffect.dashPathEffect(dashIntervals, 0f)
        drawLine(
            color = color,
            start = Offset(startX, centerY),
            end = Offset(startX + patternedWidth, centerY),
            strokeWidth = size.height,
            pathEffect = pathEffect
        )
    }
}
