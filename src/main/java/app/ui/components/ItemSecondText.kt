/*
 * Shows the second string of the pair in the unchanged default text style and ignores the index.
 */
package app.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

object ItemSecondText {
  @Composable
fun render(index: Int, item: Pair<String, String>) : Unit {
    Text(item.second, style = TextStyle.Default)
  }
}
