/*
 * Exposes the palette's secondary colour, the same value that AccentColor holds.
 */
package app.text

import androidx.compose.ui.graphics.Color

object SecondaryColor {
  val secondaryColor: Color = AppColors.palette.secondary
}
