/*
 * Wraps Material's Scaffold with the app's defaults. Each argument is passed through unchanged.
 * Two AppSnackbarHost overloads are provided: one draws a single snackbar in the app's colours,
 * and the other shows a host state's snackbars through that single-snackbar overload.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The screen frame of the app: a Material Scaffold whose snackbars are drawn by AppSnackbarHost.
 */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = AppScaffoldComposables.lambda1,
    bottomBar: @Composable () -> Unit = AppScaffoldComposables.lambda2,
    floatingActionButton: @Composable () -> Unit = AppScaffoldComposables.lambda3,
    snackbarHost: @Composable (SnackbarHostState) -> Unit = AppScaffoldComposables.lambda5,
    backgroundColor: Color = MaterialTheme.colors.background,
    content: @Composable (PaddingValues) -> Unit,
) {
    // rememberScaffoldState as the default keeps the scaffold state across recompositions of the
    // caller when none is passed in.
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = topBar,
        bottomBar = bottomBar,
        floatingActionButton = floatingActionButton,
        snackbarHost = snackbarHost,
        backgroundColor = backgroundColor,
        content = content,
    )
}

/**
 * One snackbar in the app's colours.
 */
@Composable
fun AppSnackbarHost(data: SnackbarData) {
    // The colours invert the surface, with onSurface behind and surface for the text, so the
    // snackbar stands out from the screen. The action uses primary.
    Snackbar(
        snackbarData = data,
        backgroundColor = MaterialTheme.colors.onSurface,
        contentColor = MaterialTheme.colors.surface,
        actionColor = MaterialTheme.colors.primary,
    )
}

/**
 * Shows the snackbars of the given state one at a time.
 */
@Composable
fun AppSnackbarHost(hostState: SnackbarHostState) {
    // The SnackbarData argument selects the single-snackbar overload, so each snackbar the host
    // shows is drawn in the app's colours.
    SnackbarHost(hostState) { data -> AppSnackbarHost(data = data) }
}
