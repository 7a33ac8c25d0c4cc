/*
 * Shows Home's debt card through ResourceContainer. Only the success branch draws anything, and
 * only when the data marks the user as a debtor, so a non-debtor, a load in progress and an empty
 * resource all leave the slot empty.
 */
package app.ui.debt

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.cards.CardContainer
import app.ui.components.ResourceContainer
import app.ui.listitems.TwoLinesQuantityListItem
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.ui.ralsarex.home.debt.HomeDebtViewData
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * The debt card of Home: for a debtor, the pending amount with the "pay now" text; a tap hands
 * that text to [onDebtClick] (which opens the payment page). A failed load shows nothing.
 */
@Composable
fun HomeDebtScreen(
    modifier: Modifier = Modifier,
    resource: Resource<HomeDebtViewData>,
    onDebtClick: (String) -> Unit = {},
) {
    // The empty placeholder and loading content, together with showLoadingOnEmpty turned off, keep
    // the card from taking space or flashing before data arrives.
    ResourceContainer(
        modifier = modifier,
        resource = resource,
        showLoadingOnEmpty = false,
        placeholderContent = {},
        errorContent = HomeDebtCardScreenSingletons.lambda1,
        loadingContent = {},
    ) { debt ->
        if (debt.isDebtor) {
            // The label is read once, so the row displays, and the click passes, the very same
            // string.
            val text = stringResource(R.string.pending_debts_link)
            Column {
                // The spacer sits inside the debtor branch, so no gap is left above the next card
                // when there is no debt.
                VerticalSpacer(height = 16.dp)
                CardContainer(modifier = Modifier.fillMaxWidth().testTag("homeDebtCardContent")) {
                    TwoLinesQuantityListItem(
                        modifier = Modifier.fillMaxWidth(),
                        icon = R.drawable.ic_warning,
                        text = text,
                        amount = debt.amount,
                        isPositive = false,
                        onClick = { onDebtClick(text) },
                    )
                }
            }
        }
    }
}
