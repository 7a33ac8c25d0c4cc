/*
 * Holds shared error content for full-prepaid usage lists.
 */
package app.home.fullprepaid

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.listitems.SingleLineListItem
import es.joimobile.mijoimobile.R

object FullPrepaidSingletons {
    /**
     * The Throwable is ignored; every error shows the same reload row, whose click calls onRetry.
     */
    val usageErrorContent: @Composable (Throwable, () -> Unit) -> Unit = { _, onRetry ->
        SingleLineListItem(
            icon = R.drawable.ic_reload,
            onClick = onRetry,
            text = stringResource(id = R.string.home_usage_error),
        )
    }
}
