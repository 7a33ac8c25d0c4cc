package app.ui.components

import androidx.compose.runtime.Composable

/* Empty lambda used by the search top bar. */
internal object ComposableSingletonsSearchAppTopBar {
  /**
   * Receiver-scoped content that draws nothing, for slots needing no UI.
   */
  val `lambda-1`: @Composable c0.k_2.() -> Unit = {
  }
}
