/*
 * Pairs the palette's success colour for icons with a 6 dp icon spacing.
 */
package app.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object IconSpec {
  val iconColor: Color = AppColors.palette.success
  val iconSpacing: Dp = 6.dp
}
