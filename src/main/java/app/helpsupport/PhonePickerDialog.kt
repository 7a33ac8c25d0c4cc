/*
 * Shows a modal dialog where the user picks one number from a PhonePickerState and must tick a
 * check box before confirming. The list, the selection and the check mark all live in the shared
 * picker state, so the dialog reads them on each recomposition and writes changes back through its
 * setters. Confirming calls onPhoneSelected with the selected product, the check flag and the
 * confirm button's localized label, then hides the dialog and resets the state. Cancelling hides
 * and resets without calling back. With autoDismiss off, the dialog closes only when a button
 * handler calls hide.
 */
package app.helpsupport

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.text.PrimaryColor
import app.text.TextStyles
import app.ui.components.CheckedText
import ui.products.ProductDescription
import es.joimobile.mijoimobile.R
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.listItemsSingleChoice
import com.vanpra.composematerialdialogs.message
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.title

@Composable
fun HelpAndSupportMessagingPhonePickerDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(false),
    pickerState: PhonePickerState = remember { PhonePickerState() },
    onPhoneSelected: (ProductDescription, Boolean, String) -> Unit = { _, _, _ -> }
): Unit {
    // Read during composition so the click handler below can resolve the button label with
    // getString.
    val context = LocalContext.current

    MaterialDialog(
        dialogState,
        autoDismiss = false,
        buttons = {
            val cancelColor = TextStyles.body.textStyle
            val confirmColor = TextStyles.caption.textStyle

            negativeButton(
                null,
                cancelColor,
                R.string.general_cancel
            ) {
                dialogState.hide()
                // Resetting after hiding means the next opening starts from the initial index with
                // the box unticked.
                pickerState.reset()
            }

            positiveButton(
                null,
                if (pickerState.isChecked) cancelColor else confirmColor,
                R.string.help_whatsapp_dialog_button

            ) {
                // Only confirms once the check box has been ticked
                if (pickerState.isChecked) {
                    // The selected index must point into the numbers list, because
                    // getSelectedNumber is null outside it and the !! would then throw.
                    onPhoneSelected(
                        pickerState.getSelectedNumber!!,
                        pickerState.isChecked,
                        context.getString(R.string.help_whatsapp_dialog_button)
                    )
                    dialogState.hide()
                    pickerState.reset()
                }
            }
        },
        content =
        {
            title(null, R.string.help_whatsapp_dialog_title)

            message(null, R.string.help_whatsapp_dialog_text)

            Box(
                Modifier
                    .fillMaxWidth()
                    .heightIn(0.dp, 180.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Short alias for the shared state used by the list below.
                val p = pickerState

                val mobileNumbers: List<ProductDescription> = p.getNumbers
                // Rows show each product's productId. A tapped index is stored back into the
                // state, which confirm reads later: with numbers [A, B], tapping the second row
                // sets index 1, and confirm passes B.
                listItemsSingleChoice(
                    list = mobileNumbers.map { it.productId },
                    initialSelection = p.getSelectedIndex,
                    selectionColor = PrimaryColor.primaryColor,
                    onChoiceChange = { p.setSelectedIndex(it) }
                )
            }
            Divider(Modifier.padding(horizontal = 24.dp))

            CheckedText(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                label = stringResource(R.string.help_whatsapp_dialog_check),
                textStyle = TextStyles.body.textStyle,
                checked = pickerState.isChecked,
                onCheckedChange = { pickerState.setChecked(it) }
            )
        }
    )
}
