/*
 * A composable that takes a ColumnScope, reads nothing from it and draws no content.
 */
package app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object EmptyContentOne {
  @Composable
fun render(receiver: ColumnScope) : Unit {
  }
}
