/*
 * Holds two reusable Compose content lambdas for the home lines screen. One fills a material
 * dialog with a title and message from string resources. The other shows the internal error text
 * with fixed padding.
 */
package app.ui.homelines

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.BodyMediumEmphasisLeft
import com.vanpra.composematerialdialogs.MaterialDialogScope
import com.vanpra.composematerialdialogs.message
import com.vanpra.composematerialdialogs.title
import es.joimobile.mijoimobile.R

object HomeLinesSingletons {
    /**
     * The receiver is MaterialDialogScope, so this lambda can only run inside a dialog builder;
     * title is given a resource id, while message is given an already resolved string.
     */
    val dialogContent: @Composable MaterialDialogScope.() -> Unit = {
        title(res = R.string.home_more_lines)
        message(text = stringResource(R.string.home_more_lines_dialog_text))
    }

    val errorPageContent: @Composable () -> Unit = {
        BodyMediumEmphasisLeft(
            text = stringResource(R.string.error_page_internal_text),
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 14.dp
                )
        )
    }
}
