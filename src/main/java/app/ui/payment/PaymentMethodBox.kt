/*
 * Shows a bordered box summarising the chosen payment card, or an empty-state message with an add
 * link when no card is chosen. With a selected card, the box shows its brand icon and masked
 * number, plus a change link only when the list holds more than one card. The change link opens a
 * dialog that shares one state object with this box. The dialog reports a position, which is
 * mapped back to an entry of the same cards list and passed to onSelect.
 */
package app.ui.payment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.balances.effects.CardData
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.ui.components.bodyHighEmphasisLeft
import app.ui.components.linkSmall
import app.ui.dialogs.rememberMaterialDialogState
import app.ui.spacers.HorizontalSpacer
import es.joimobile.mijoimobile.R

@Composable
fun PaymentMethodBox(
    cards: List<CardData> = emptyList(),
    selectedCard: CardData? = null,
    onSelect: (CardData) -> Unit = {},
    onAdd: () -> Unit = {}
) {
    // One dialog state is shared by the change link, which calls show() on it, and by the dialog
    // composed below the box.
    val dialogState = rememberMaterialDialogState()
    Box(
        modifier = Modifier
            .withPlaceholder()
            .fillMaxWidth()
            .border(
                border = BorderStroke(1.dp, AppColors.palette.greyLighter),
                shape = RoundedCornerShape(5.dp)
            )
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (selectedCard != null) {
                PaymentMethodBrandImage(brand = selectedCard.brand)
                HorizontalSpacer(width = 16.dp)
                // The card-number resource acts as a format template, and lastFour is substituted
                // into it.
                bodyHighEmphasisLeft(
                    Modifier.withPlaceholder(),
                    stringResource(R.string.payment_methods_card_number).format(
                        selectedCard.lastFour
                    )
                )
                // With one card or none there is nothing else to switch to, so the change link is
                // hidden; the dialog is still composed below but is never shown from here.
                if (cards.size > 1) {
                    // The weighted spacer takes all leftover row width, pushing the link to the
                    // right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    linkSmall(
                        Modifier.withPlaceholder().clickable {
                            dialogState.show()
                        },
                        stringResource(R.string.topup_automatic_payment_method_change_link)
                    )
                }
            } else {
                Text(
                    stringResource(R.string.topup_automatic_payment_method_empty),
                    modifier = Modifier.withPlaceholder()
                )
                Spacer(modifier = Modifier.weight(1f))
                // Unlike the change link, adding a card does not go through the dialog; it calls
                // onAdd directly.
                linkSmall(
                    Modifier.withPlaceholder().clickable { onAdd() },
                    stringResource(R.string.payment_methods_add_card_dialog_add_button)
                )
            }
        }
    }
    // The dialog is composed outside the box so that it does not sit inside the bordered row, and
    // the index it returns is looked up in the same cards list that fills the dialog.
    ChangePaymentMethodDialog(dialogState, cards) { index ->
        onSelect(cards[index])
    }
}
