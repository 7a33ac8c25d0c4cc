/*
 * Shows a Material dialog for SSL validation failures that the user cannot cancel, and logs a
 * screen-view event through the injected Dispatcher each time it opens. The only button runs
 * OpenCustomerAreaAction, which carries onDismiss onward. isSslValidationError tells callers
 * whether a Throwable warrants this dialog.
 */
package app.ui.publicarea

import app.analytics.AccessScreen
import app.analytics.ScreenView
import app.analytics.ScreenViewEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.interceptors.AppSslException
import app.dispatch.Dispatcher
import es.joimobile.mijoimobile.R
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import org.kodein.di.compose.rememberInstance

private val sslErrorType = AccessScreen.SSL_VALIDATION_ERROR

@Composable
fun SslValidationErrorDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onDismiss: () -> Unit = EmptyAction.instance,
) {
    val dispatcher: Dispatcher by rememberInstance()
    val context = LocalContext.current
    // The effect is keyed on showing, so it reruns on every open and close; the check sends an
    // event only for openings.
    LaunchedEffect(dialogState.showing) {
        if (dialogState.showing) {
            val screenView = ScreenView(sslErrorType)
            dispatcher.dispatch(
                TrackEventAction(
                    ScreenViewEvent(screenView.screenInfo!!.screenName, screenView.screenInfo!!.screenClass),
                ),
            )
        }
    }
    // autoDismiss and both dismiss properties are off, so neither the back key, an outside tap nor
    // the button hides the dialog by itself.
    MaterialDialog(
        dialogState = dialogState,
        autoDismiss = false,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        buttons = {
            positiveButton(
                res = R.string.general_customer_area_button,
                onClick = OpenCustomerAreaAction(context, onDismiss),
            )
        },
        content = SslValidationErrorDialogComposables.lambda1,
    )
}

/**
 * Searches the cause chain recursively; e.g. an IOException caused by an AppSslException yields
 * true, and a chain ending without one yields false.
 */
fun Throwable.isSslValidationError(): Boolean = when {
    this is AppSslException -> true
    cause != null -> cause!!.isSslValidationError()
    else -> false
}
