/*
 * Groups the toolbar's background, height, elevation and content colour. Its values match
 * BottomBarSpec field for field, but the two objects are separate, so editing one leaves the other
 * unchanged.
 */
package app.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.backgrounds.Background

object ToolbarSpec {
  val toolbarStyle: Background.SolidColorBackground = Background.SolidColorBackground(AppColors.palette.primary)

  val toolbarHeight: Dp = 40.dp
  val toolbarShape = Alignment.End
  val toolbarElevation: Dp = 0.dp
  val toolbarPadding = Arrangement.Center
  val toolbarColor: Color = AppColors.palette.onPrimary
}
