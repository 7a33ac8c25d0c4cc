/*
 * Holds the fixed width of the navigation drawer, in dp.
 */
package app.text

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object DrawerSpec {
  val drawerWidth: Dp = 304.dp
}
