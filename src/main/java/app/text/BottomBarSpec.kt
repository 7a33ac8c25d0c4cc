/*
 * Groups the bottom bar's background, height, elevation and content colour, taken from the
 * palette's primary and onPrimary roles or from fixed dp values.
 */
package app.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.backgrounds.Background

object BottomBarSpec {
  val bottomBarStyle: Background.SolidColorBackground = Background.SolidColorBackground(AppColors.palette.primary)

  val bottomBarHeight: Dp = 40.dp
  val bottomBarShape = Alignment.End
  val bottomBarElevation: Dp = 0.dp
  val bottomBarPadding = Arrangement.Center
  val bottomBarColor: Color = AppColors.palette.onPrimary
}
