package app.ui.consumption

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.consumption.ChargeEvent
import app.core.MoneyAndTimeFormatter
import app.ui.listitems.ListItems
import app.util.formatTime

/**
 * Row for a bonus purchase. The event name is the title, the bare formatted date is the
 * description, and the cost is converted to Float and shown in euros.
 */
@Composable
fun BonusPurchaseItem(
    modifier: Modifier = Modifier,
    detailedConsumption: ChargeEvent.BonusPurchase
) {
    ListItems.twoLinesImageAndQuantityListItem(
        modifier = modifier,
        iconContent = BonusPurchaseSingletons.content,
        title = detailedConsumption.name,
        description = detailedConsumption.date.formatTime(MoneyAndTimeFormatter.locale),
        quantity = MoneyAndTimeFormatter.formatFloatCurrency(
            detailedConsumption.cost.toFloat(),
            MoneyAndTimeFormatter.euro
        ),
    )
}
