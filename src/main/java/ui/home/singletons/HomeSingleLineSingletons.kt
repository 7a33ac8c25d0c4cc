/*
 * Provides a shared composable error row that ignores the Throwable it receives and shows a
 * reload-icon list item whose click runs the given retry callback.
 */
package ui.home.singletons

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.listitems.SingleLineListItem
import es.joimobile.mijoimobile.R

internal object HomeSingleLineSingletons {

    internal val retryErrorLambda: @Composable (Throwable, () -> Unit) -> Unit = { _, onRetry ->
        SingleLineListItem(
            icon = R.drawable.ic_reload,
            onClick = onRetry,
            text = stringResource(R.string.home_usage_error)
        )
    }

}
