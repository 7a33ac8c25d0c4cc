/*
 * Draws a background colour with a pointed header shape at the top. The shape is a band whose
 * lower edge slopes from both sides down to a tip at the centre. The header height sets where the
 * tip sits, and triangleBaseHeight sets how far the slopes drop.
 */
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Vertical drop from the side edges down to the centre tip of the header shape.
 */
val triangleBaseHeight: Dp = 56.dp

@Composable
fun TopTriangleBackground(modifier: Modifier = Modifier,
    headerHeight: Dp = 224.dp,
    type: Background.TopTriangleBackground): Unit {
  // Converts to pixels for the canvas. With the defaults, 224 dp minus 56 dp gives 168 dp, which
  // is 504 px at density 3.
  val halfScreenHyp = with(LocalDensity.current) {
    headerHeight.toPx() - triangleBaseHeight.toPx()
  }

  Box(modifier.background(type.backgroundColor), contentAlignment = Alignment.TopStart) {
    Canvas(modifier = Modifier.fillMaxWidth().height(headerHeight), onDraw = {
      // Open path: top edge, down the left side, to the bottom tip, up the right side
      val path = Path().apply {
        moveTo(0f, 0f)
        lineTo(0f, halfScreenHyp)
        // The tip sits at half the canvas width and the full canvas height, so each slope falls
        // exactly triangleBaseHeight.
        lineTo(this@Canvas.size.width / 2, size.height)
        lineTo(this@Canvas.size.width, halfScreenHyp)
        lineTo(this@Canvas.size.width, 0f)
      }

      drawPath(path=path, brush = SolidColor(type.triangleColor))
    })
  }
}
