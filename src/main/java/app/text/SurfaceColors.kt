/*
 * Pairs a primaryLight surface with greyLightest for the content drawn on it.
 */
package app.text

import androidx.compose.ui.graphics.Color

object SurfaceColors {
  val surfaceColor: Color = AppColors.palette.primaryLight
  val onSurfaceColor: Color = AppColors.palette.greyLightest
}
