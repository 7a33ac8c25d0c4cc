/*
 * Holds one composable lambda that shows an indeterminate CircularProgressIndicator, taking no
 * arguments.
 */
package app.ui.components

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable

internal object AppWebContentComposables {
  val lambda1: @Composable () -> Unit = { CircularProgressIndicator() }
}
