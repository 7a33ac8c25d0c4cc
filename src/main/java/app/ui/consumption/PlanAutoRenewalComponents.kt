/*
 * Renders one plan auto-renewal charge as a two-line row, built the same way as the bonus
 * auto-renewal row. The plan name is the title, the auto-renew sentence carries the formatted
 * date, and the cost is shown in euros.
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
 * Only the event type and the icon object differ from BonusAutoRenewalItem. Both rows share the
 * prepaid auto-renew description string.
 */
@Composable
fun PlanAutoRenewalItem(
    modifier: Modifier = Modifier,
    detailedConsumption: ChargeEvent.PlanAutoRenewal
) {
    // The cost is passed to the formatter as a Float, together with the euro currency.
    ListItems.twoLinesImageAndQuantityListItem(
        modifier = modifier,
        iconContent = PlanAutoRenewalSingletons.content,
        title = detailedConsumption.name,
        description = stringResource(
            R.string.daily_usage_details_prepaid_autorenew,
            detailedConsumption.date.formatTime(MoneyAndTimeFormatter.locale)
        ),
        quantity = MoneyAndTimeFormatter.formatFloatCurrency(
            detailedConsumption.cost.toFloat(),
            MoneyAndTimeFormatter.euro
        ),
    )
}
