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
 * Row for an automatic top-up. The title is a fixed string rather than the event's name, and the
 * date and euro cost both use MoneyAndTimeFormatter's shared locale.
 */
@Composable
fun AutomaticTopUpItem(
    modifier: Modifier = Modifier,
    detailedConsumption: ChargeEvent.AutomaticTopUp
) {
    ListItems.twoLinesImageAndQuantityListItem(
        modifier = modifier,
        iconContent = AutomaticTopUpSingletons.content,
        title = stringResource(R.string.line_usage_details_automatic_topup),
        description = detailedConsumption.date.formatTime(MoneyAndTimeFormatter.locale),
        quantity = MoneyAndTimeFormatter.formatFloatCurrency(
            detailedConsumption.cost.toFloat(),
            MoneyAndTimeFormatter.euro
        ),
    )
}
