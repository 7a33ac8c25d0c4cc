package app.ui.composables

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import app.ui.components.AppSnackbarHost

/** The snackbar host of the Home scaffold: the app's snackbars, drawn by AppSnackbarHost. */
object HomeSnackbar {
    val host: @Composable (SnackbarHostState) -> Unit = { hostState ->
        AppSnackbarHost(hostState = hostState)
    }
}
