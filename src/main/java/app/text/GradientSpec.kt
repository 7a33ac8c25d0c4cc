/*
 * Gathers gradient colours and text styles: primary to greyLight across, primaryBackground to
 * greyLightest down, with no border.
 */
package app.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object GradientSpec {
  val startShape = TextStyles.startTextStyle
  val endShape = TextStyles.endTextStyle
  val startColor = AppColors.palette.primary
  val endColor = AppColors.palette.greyLight
  val topColor = AppColors.palette.primaryBackground
  val bottomColor = AppColors.palette.greyLightest
  val borderWidth = 0.dp
  val cornerSize = 8
}
