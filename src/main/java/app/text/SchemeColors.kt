/*
 * Reads container and content colours through paletteOf, which returns AppColors.palette outside
 * any composition, and adds a greyLight overlay.
 */
package app.text

import androidx.compose.material.MaterialTheme

object SchemeColors {
  val contentColor = MaterialTheme.paletteOf().primaryDark
  val containerColor = MaterialTheme.paletteOf().primary

  val overlayColor = AppColors.palette.greyLight
}
