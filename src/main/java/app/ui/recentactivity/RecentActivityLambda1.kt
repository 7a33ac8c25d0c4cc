/*
 * Shows RecentActivityErrorContent for any error, ignoring both the error and the retry callback.
 */
package app.ui.recentactivity

import androidx.compose.runtime.Composable

object RecentActivityLambda1 {
    @Composable
    fun content(error: Throwable, retry: () -> Unit) {
        RecentActivityErrorContent()
    }

}
