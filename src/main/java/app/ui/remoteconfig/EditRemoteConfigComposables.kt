package app.ui.remoteconfig

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.AppMarkdownText
import app.text.TextStyles

/**
 * The warning's receiver is LazyItemScope, so it can only be placed as a lazy list item; the text
 * takes the warning style.
 */
internal object EditRemoteConfigComposables {

    /** Warning item shown on the remote config edit screen. */
    val warningComposable: @Composable (LazyItemScope.() -> Unit) = {
        AppMarkdownText(
            "__HERE BE DRAGONS!__ Only modify these values if you know what you're doing!",
            TextStyles.body,
            Modifier
                .padding(16.dp),
        )
    }
}
