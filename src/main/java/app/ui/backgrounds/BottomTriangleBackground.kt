package app.ui.backgrounds

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp

@Composable
fun BottomTriangleBackground(
    modifier: Modifier = Modifier,
    type: Background.BottomTriangleBackground
) {
    // backgroundColor shows wherever the canvas leaves no paint, including the notch above the
    // dipping edge.
    Box(
        modifier = modifier.background(type.backgroundColor),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The notch tip sits at 0.80 of size.height. At 1.0 it would reach the same y as the two
        // closing corners.
        Canvas(
            modifier = Modifier.fillMaxWidth().height(76.dp),
            onDraw = {
                // Band whose top edge dips to a point at the horizontal centre
                val path = Path()
                path.moveTo(0f, 0f)
                path.lineTo(size.width / 2, size.height * 0.80f)
                path.lineTo(size.width, 0f)
                path.lineTo(size.width, size.height)
                path.lineTo(0f, size.height)

                drawPath(
                    path = path,
                    brush = SolidColor(type.triangleColor)
                )
            }
        )
    }
}
