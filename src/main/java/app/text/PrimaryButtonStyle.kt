/*
 * Builds the primary button background: a primary header over a plain white body that comes from
 * Compose, not from the palette.
 */
package app.text

import androidx.compose.ui.graphics.Color
import app.ui.backgrounds.Background

object PrimaryButtonStyle {
  val style: Background.SolidHeaderBackground =
    Background.SolidHeaderBackground(
      headerColor = AppColors.palette.primary,
      backgroundColor = Color.White,
    )
}
