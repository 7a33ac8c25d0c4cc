/*
 * Sets the sidebar's greyMedium colour and its fixed width of 142 dp.
 */
package app.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SidebarSpec {
  val sidebarColor: Color = AppColors.palette.greyMedium
  val sidebarWidth: Dp = 142.dp
}
