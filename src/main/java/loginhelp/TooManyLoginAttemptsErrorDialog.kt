/*
 * Shows the locked-login dialog with its buttons and body taken from LoginDialogComposables; a
 * caller can pass its own MaterialDialogState to show or hide it, otherwise a remembered one is
 * used.
 */
package loginhelp

import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState

import androidx.compose.runtime.Composable

@Composable
fun TooManyLoginAttemptsErrorDialog(dialogState: MaterialDialogState = rememberMaterialDialogState()) {
    MaterialDialog(
        dialogState = dialogState,
        autoDismiss = true,
        buttons = LoginDialogComposables.acceptButtonLambda,
        content = LoginDialogComposables.lockedDialogLambda
    )
}
