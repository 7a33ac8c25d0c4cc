/*
 * Draws a one-dp horizontal rule across the available width in the shared overlay color;
 * ComposableSingletons exposes it as dividerContent to separate bottom sheet sections.
 */
package lorrizo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.text.SchemeColors

/** Full-width divider between sections of the bottom sheet. */
internal object DividerLambda {
    @Suppress("ktlint")
    @Composable
    operator fun invoke() {
        Divider(
            Modifier.fillMaxWidth().height(1.dp),
            color = SchemeColors.overlayColor
        )
    }
}
