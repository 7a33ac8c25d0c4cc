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
 * Row for a manual top-up, laid out like the automatic one; only the fixed title string differs.
 * The cost is converted to Float before euro formatting.
 */
@Composable
fun ManualTopUpItem(
    modifier: Modifier = Modifier,
    detailedConsumption: ChargeEvent.ManualTopUp
) {
    ListItems.twoLinesImageAndQuantityListItem(
        modifier = modifier,
        iconContent = ManualTopUpSingletons.content,
        title = stringResource(R.string.daily_usage_details_manual_recharge),
        description = detailedConsumption.date.formatTime(MoneyAndTimeFormatter.locale),
        quantity = MoneyAndTimeFormatter.formatFloatCurrency(
            detailedConsumption.cost.toFloat(),
            MoneyAndTimeFormatter.euro
        )
    )
}
