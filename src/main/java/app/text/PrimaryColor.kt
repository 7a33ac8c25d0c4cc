/*
 * Exposes the palette's primary colour under a single named value.
 */
package app.text

import androidx.compose.ui.graphics.Color

object PrimaryColor {
  val primaryColor: Color = AppColors.palette.primary
}
