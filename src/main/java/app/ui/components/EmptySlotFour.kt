/*
 * A composable that takes an index and any nullable item and draws nothing.
 */
package app.ui.components

import androidx.compose.runtime.Composable

object EmptySlotFour {
  @Composable
fun render(index: Int, item: Any?) : Unit {
  }
}
