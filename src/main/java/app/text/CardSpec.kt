/*
 * Sets the card background, a primary header over a greyLightest body, together with the card's
 * fixed width, padding and white accent.
 */
package app.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.backgrounds.Background

object CardSpec {
  val cardStyle = Background.SolidHeaderBackground(
    headerColor = AppColors.palette.primary,
    backgroundColor = AppColors.palette.greyLightest,
  )

  val cardWidth: Dp = 192.dp
  val cardPadding: Dp = 32.dp
  val cardAccent: Color = AppColors.palette.white
}
