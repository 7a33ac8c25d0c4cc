/*
 * Holds fixed composable lambdas: three empty ones and a snackbar host chain.
 */
package app.ui.components

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

internal object AppScaffoldComposables {
  val lambda1: @Composable () -> Unit = {}
  val lambda2: @Composable () -> Unit = {}
  val lambda3: @Composable () -> Unit = {}
  val lambda4: @Composable (SnackbarData) -> Unit = { data ->
    AppSnackbarHost(data = data)
  }
  /**
   * Each message the given host state shows is drawn through lambda4, so AppSnackbarHost renders
   * it.
   */
  val lambda5: @Composable (SnackbarHostState) -> Unit = {
    SnackbarHost(it, snackbar = lambda4)
  }
}
