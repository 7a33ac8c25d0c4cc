/*
 * Wraps the Material Divider in a render function that draws one horizontal rule.
 */
package app.ui.components

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

object DividerContent {
  @Composable
fun render() : Unit {
    Divider()
  }
}
