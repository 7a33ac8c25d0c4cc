/*
 * Maps background, border, surface and disabled states onto palette roles; the border takes
 * linkLight and the disabled state takes whiteDisabled.
 */
package app.text

import androidx.compose.ui.graphics.Color

object StateColors {
  val backgroundColor: Color = AppColors.palette.primaryBackground
  val borderColor: Color = AppColors.palette.linkLight
  val surfaceColor: Color = AppColors.palette.white
  val disabledColor: Color = AppColors.palette.whiteDisabled
}
