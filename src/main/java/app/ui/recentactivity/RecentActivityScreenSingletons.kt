/*
 * Holds one shared composable error slot that forwards the error and retry callback to
 * RecentActivityLambda1.content.
 */
package app.ui.recentactivity

import androidx.compose.runtime.Composable

object RecentActivityScreenSingletons {
    val lambda1: @Composable ((Throwable, () -> Unit) -> Unit) = { error, retry ->
        RecentActivityLambda1.content(error = error, retry = retry)
    }
}
