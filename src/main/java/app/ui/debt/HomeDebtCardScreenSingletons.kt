/*
 * Holds one shared composable error slot, forwarding to HomeDebtCardLambda1.content, which renders
 * nothing.
 */
package app.ui.debt

import androidx.compose.runtime.Composable

object HomeDebtCardScreenSingletons {
    val lambda1: @Composable ((Throwable, () -> Unit) -> Unit) = { error, retry ->
        HomeDebtCardLambda1.content(error = error, retry = retry)
    }
}
