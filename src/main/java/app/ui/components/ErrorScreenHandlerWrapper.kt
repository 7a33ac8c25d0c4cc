package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.placeholders.withLocalLoadingState

/**
 * Draws [errorContent] for [throwable]. When [retryLoadingAware], a tap on retry shows the error
 * content in its loading state until the container leaves the failure (a new resource replaces
 * this composition).
 */
@Composable
fun ErrorScreenHandlerWrapperComposable(
    errorContent: @Composable (Throwable, () -> Unit) -> Unit,
    throwable: Throwable,
    retryLoadingAware: Boolean,
    onRetryButtonClick: () -> Unit,
) {
    var retrying by remember(throwable) { mutableStateOf(false) }
    withLocalLoadingState(isLoading = retryLoadingAware && retrying) {
        errorContent(throwable) {
            retrying = true
            onRetryButtonClick()
        }
    }
}
