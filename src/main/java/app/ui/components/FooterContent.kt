/*
 * Renders a fixed footer line of text and does not read its ColumnScope argument.
 */
package app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object FooterContent {
  @Composable
fun render(receiver: ColumnScope) : Unit {
    Text("Im a footer!")
  }
}
