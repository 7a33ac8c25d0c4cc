/*
 * Defines two top app bar styles that differ only in elevation, 4 dp and 0 dp.
 */
package app.text

import androidx.compose.ui.unit.dp
import app.ui.components.TopAppBarStyle

object StrokeSpec {
  val thinStroke: TopAppBarStyle =
    TopAppBarStyle(
      elevation = 4.dp,
      false,
    )

  /**
   * copy keeps thinStroke's other argument unchanged.
   */
  val emptyStroke: TopAppBarStyle = thinStroke.copy(elevation = 0.dp)
}
