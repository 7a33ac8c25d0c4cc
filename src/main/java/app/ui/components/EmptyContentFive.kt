/*
 * A composable that takes no arguments and emits no UI when called.
 */
package app.ui.components

import androidx.compose.runtime.Composable

object EmptyContentFive {
  @Composable
fun render() : Unit {
  }
}
