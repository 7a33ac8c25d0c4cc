package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ButtonToggleGroupComposables {
  val lambda1: @Composable RowScope.() -> Unit = {}
  val lambda2: @Composable () -> Unit = {
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // Selected is 5, the first of options; onOptionSelected discards every change, so the selection
      // passed in stays at 5 on each recomposition.
      ButtonToggleGroup(
        options = listOf(5, 10, 15, 20, 30),
        selected = 5,
        onOptionSelected = {},
      )
    }
  }
}
