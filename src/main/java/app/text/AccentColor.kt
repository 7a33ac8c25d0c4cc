/*
 * Exposes the palette's secondary colour as a single named accent value.
 */
package app.text

import androidx.compose.ui.graphics.Color

object AccentColor {
  val accentColor: Color = AppColors.palette.secondary
}
