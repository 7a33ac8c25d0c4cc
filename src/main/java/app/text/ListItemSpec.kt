/*
 * Collects the layout values for a list item and a header-style background of primary over
 * greyLightest.
 */
package app.text

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.backgrounds.Background

object ListItemSpec {
  val padding = 20.dp
  val shape = Alignment.End
  val inset = 0.dp
  /**
   * This is Compose's fixed white and is not read from the palette, so palette edits leave it
   * unchanged.
   */
  val color = Color.White
  val height = 180.dp

  val style = Background.SolidHeaderBackground(
    headerColor = AppColors.palette.primary,
    backgroundColor = AppColors.palette.greyLightest,
  )
}
