package app.ui.debt

import androidx.compose.runtime.Composable

/**
 * Both parameters are ignored, so a failure shows no retry control.
 */
object HomeDebtCardLambda1 {
    // Error content that intentionally renders nothing.
    @Composable
    fun content(
        error: Throwable,
        retry: () -> Unit
    ) {
    }

}
