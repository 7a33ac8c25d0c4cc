/*
 * Defines the header background, primary over greyLightest like the card style, and the header's
 * fixed height of 180 dp.
 */
package app.text

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.backgrounds.Background

object HeaderSpec {
  val headerStyle = Background.SolidHeaderBackground(
    headerColor = AppColors.palette.primary,
    backgroundColor = AppColors.palette.greyLightest,
  )

  val headerHeight: Dp = 180.dp
}
