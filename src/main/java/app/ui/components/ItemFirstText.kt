/*
 * Shows the first string of the pair in the default text style with bold weight added, and the
 * index has no effect on the output.
 */
package app.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

object ItemFirstText {
  @Composable
fun render(index: Int, item: Pair<String, String>) : Unit {
    Text(item.first, style = TextStyle.Default.copy(fontWeight = FontWeight.Bold))
  }
}
