package app.ui.components

import androidx.compose.runtime.Composable
import errorscreen.ErrorScreen

/* Shared lambdas of the resource container: error content with a retry action and an empty content lambda. */
internal object ComposableSingletonsResourceContainer {
  /**
   * Passes the error and the retry callback through unchanged.
   */
  val `lambda-1`: @Composable (Throwable, () -> Unit) -> Unit = { error: Throwable, onRetry: () -> Unit ->
    ErrorScreen(throwable = error, onRetry = onRetry)
  }
  /**
   * Ignores its argument, null included, and draws nothing.
   */
  val `lambda-2`: @Composable (Any?) -> Unit = {
  }
}
