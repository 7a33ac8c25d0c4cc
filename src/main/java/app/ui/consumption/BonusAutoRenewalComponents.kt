/*
 * Renders one bonus auto-renewal charge as a two-line row. The event's own name is the title, a
 * localized auto-renew sentence with the date is the description, and the cost is shown in euros.
 */
package app.ui.consumption

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.consumption.ChargeEvent
import app.core.MoneyAndTimeFormatter
import app.ui.listitems.ListItems
import app.util.formatTime
import es.joimobile.mijoimobile.R

/**
 * Unlike the top-up rows, the formatted date is not shown alone. It is the only format argument of
 * the prepaid auto-renew string.
 */
@Composable
fun BonusAutoRenewalItem(
    modifier: Modifier = Modifier,
    detailedConsumption: ChargeEvent.BonusAutoRenewal
) {
    // The cost is converted to Float before euro formatting, so amounts beyond Float precision are
    // rounded.
    ListItems.twoLinesImageAndQuantityListItem(
        modifier = modifier,
        title = detailedConsumption.name,
        description = stringResource(
            R.string.daily_usage_details_prepaid_autorenew,
            detailedConsumption.date.formatTime(MoneyAndTimeFormatter.locale)
        ),
        quantity = MoneyAndTimeFormatter.formatFloatCurrency(
            detailedConsumption.cost.toFloat(),
            MoneyAndTimeFormatter.euro
        ),
        iconContent = BonusAutoRenewalSingletons.content
    )
}
