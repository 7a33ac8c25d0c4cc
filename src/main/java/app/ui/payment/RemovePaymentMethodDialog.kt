/*
 * Shows a confirmation dialog for removing a payment method. It uses the compose-material-dialogs
 * library with a title and a remove/cancel pair of buttons that share the theme's button text
 * style.
 */
package app.ui.payment

import androidx.compose.runtime.Composable
import app.text.TextStyles
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.title
import es.joimobile.mijoimobile.R

/**
 * Callers that need to open or close the dialog pass their own state. The default creates a state
 * remembered only inside this composition. Only the positive button runs the caller's callback;
 * the cancel button has no onClick of its own.
 */
@Composable
fun RemovePaymentMethodDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onPositiveClick: () -> Unit
) {
    MaterialDialog(
        dialogState,
        buttons = {
            val textStyle = TextStyles.button.textStyle
            positiveButton(
                textStyle = textStyle,
                res = R.string.payment_methods_delete_modal_button_remove,
                onClick = onPositiveClick
            )
            negativeButton(
                textStyle = textStyle,
                res = R.string.payment_methods_delete_modal_button_cancel
            )
        }
    ) {
        title(res = R.string.payment_methods_delete_modal_title)
    }
}
