/*
 * Shows a dialog where the user picks one saved card from a radio list and confirms or cancels.
 * The local selectedIndex is written by the radio list's selection callback and read by the save
 * button, which hands that index to the caller. The cancel button calls nothing.
 * ChangePaymentMethodDialogItem draws each row with the card's brand image, its last four digits
 * and its holder name.
 */
package app.ui.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.balances.effects.CardData
import app.text.TextStyles
import app.ui.components.Heading5
import app.ui.components.bodySmallMediumEmphasisLeft
import app.ui.spacers.VerticalSpacer
import es.joimobile.mijoimobile.R
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.title

@Composable
fun ChangePaymentMethodDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    paymentMethodList: List<CardData>,
    onPositiveClick: (Int) -> Unit
) {

    // The selection starts at the first entry and is remembered across recompositions. It is an
    // index into paymentMethodList, not a card, so the caller must resolve it against the same
    // list.
    var selectedIndex by remember {
        mutableStateOf(0)
    }
    MaterialDialog(
        dialogState = dialogState,
        buttons = {
            val dialogColors = TextStyles.button.textStyle
            positiveButton(textStyle = dialogColors, res = R.string.general_save) {
                // The delegated state is read when the button is clicked, so the caller receives
                // the latest selection rather than the value captured at composition.
                onPositiveClick(selectedIndex)
            }
            negativeButton(textStyle = dialogColors, res = R.string.general_cancel)
        }
    ) {
        title(res = R.string.topup_automatic_payment_method)

        Heading5(modifier = Modifier.padding(start = 24.dp), text = stringResource(id = R.string.topup_automatic_payment_method_select))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping a row writes the new index back into selectedIndex, and recomposition then
            // passes it in to move the radio mark.
            PaymentMethodRadioList(
                list = paymentMethodList,
                selectedIndex = selectedIndex,
                onSelectOne = { index ->
                    selectedIndex = index
                },
                itemDetails = { itemPayment ->
                    ChangePaymentMethodDialogItem(itemPayment)
                }
            )
        }
    }
}

@Composable
fun ChangePaymentMethodDialogItem(card: CardData) {
    Column(
        modifier = Modifier.padding(top = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        PaymentMethodBrandImage(brand = card.brand)

        VerticalSpacer(height = 8.dp)

        // format inserts card.lastFour into the format specifier of the string resource.
        Heading5(
            text = stringResource(
                id = R.string.payment_methods_card_number
            ).format(card.lastFour)
        )

        bodySmallMediumEmphasisLeft(text = card.holderName)

        VerticalSpacer(height = 16.dp)
    }
}
