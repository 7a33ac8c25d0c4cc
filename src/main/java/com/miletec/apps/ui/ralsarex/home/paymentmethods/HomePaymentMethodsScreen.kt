package com.miletec.apps.ui.ralsarex.home.paymentmethods

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui.cards.CardContainer
import app.ui.listitems.ListItems
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * The payment-methods card of Home for full-prepaid users with no valid stored card: it invites
 * them to add one. [onShown] runs once when the card appears and [onClick] on a tap, both with the
 * promotion name (the card's text) that analytics report.
 */
@Composable
fun HomePaymentMethodsScreen(
    modifier: Modifier = Modifier,
    resource: Resource<HomePaymentMethodsViewData>,
    onShown: (String) -> Unit = {},
    onClick: (String) -> Unit = {},
) {
    // Nothing is drawn while loading, on failure, or when the card is not to be shown.
    val viewData = resource.getOrNull() ?: return
    if (!viewData.showPaymentMethods) return
    val title = stringResource(R.string.account_payment_methods)
    val text = stringResource(R.string.manage_payments_add_card_message)
    LaunchedEffect(Unit) { onShown(title) }
    CardContainer(modifier = modifier.fillMaxWidth().testTag("homePaymentMethodsContent")) {
        ListItems.twoLinesIconImageListItem(
            painterDrawableResId = R.drawable.ic_credit_card,
            title = title,
            text = text,
            onClick = { onClick(title) },
        )
    }
}
