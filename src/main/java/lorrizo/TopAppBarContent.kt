package lorrizo

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.text.appColors
import app.ui.components.ArrowBackIconButton

/** Back navigation icon of the device deals top app bar. */
private class TopAppBarContent(private val onBack: () -> Unit) {
    /**
     * onBack is passed straight through, so each back tap calls it once.
     */
    @Suppress("ktlint")
    @Composable
    operator fun invoke() = ArrowBackIconButton(tint = MaterialTheme.appColors.topBarIconTint, onBackClick = onBack)
}
