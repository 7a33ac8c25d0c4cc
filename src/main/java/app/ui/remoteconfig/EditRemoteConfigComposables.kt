package app.ui.remoteconfig

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.MarkdownText
import decoration.Decoration
import decoration.decorate
import app.text.TextStyles

/**
 * The warning's receiver is LazyItemScope, so it can only be placed as a lazy list item. Both the
 * text and its decoration take the same warning style.
 */
internal object EditRemoteConfigComposables {

    /** Warning item shown on the remote config edit screen. */
    val warningComposable: @Composable (LazyItemScope.() -> Unit) = {
        MarkdownText(
            "__HERE BE DRAGONS!__ Only modify these values if you know what you're doing!",
            TextStyles.warning,
            Modifier
                .padding(16.dp)
                .decorate(decoration = Decoration.of(TextStyles.warning)),
        )
    }
}
