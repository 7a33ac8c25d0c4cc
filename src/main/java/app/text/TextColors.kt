/*
 * Maps title, subtitle and value text onto the primary, greyLightest and white palette roles.
 */
package app.text

import androidx.compose.ui.graphics.Color

object TextColors {
  val titleColor: Color = AppColors.palette.primary
  val subtitleColor: Color = AppColors.palette.greyLightest
  val valueColor: Color = AppColors.palette.white
}
