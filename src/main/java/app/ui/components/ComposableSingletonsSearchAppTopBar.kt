package app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/* Empty lambda used by the search top bar. */
internal object ComposableSingletonsSearchAppTopBar {
  /**
   * Receiver-scoped content that draws nothing, for slots needing no UI.
   */
  val `lambda-1`: @Composable ColumnScope.() -> Unit = {
  }
}
