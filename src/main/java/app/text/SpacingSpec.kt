/*
 * Holds start and end spacing, a line limit, and a none value that is always null.
 */
package app.text

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SpacingSpec {
  val none: Nothing? = null
  val spacingStart: Dp = 4.dp
  val spacingEnd: Dp = 4.dp
  val maxLines: Int = 8
}
