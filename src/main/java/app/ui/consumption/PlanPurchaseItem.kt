package app.ui.consumption

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.consumption.ChargeEvent
import app.core.MoneyAndTimeFormatter
import app.ui.listitems.ListItems
import app.util.formatTime

@Composable
fun DailyConsumptionPlanPurchaseItem(
    modifier: Modifier = Modifier,
    detailedConsumption: ChargeEvent.PlanPurchase
) {
    // No image is passed; the cost is converted to Float and always formatted in euros, while
    // the second line shows only the event time.
    ListItems.twoLinesImageAndQuantityListItem(
        modifier = modifier,
        iconContent = PlanPurchaseSingletons.content,
        title = detailedConsumption.name,
        description = detailedConsumption.date.formatTime(MoneyAndTimeFormatter.locale),
        quantity = MoneyAndTimeFormatter.formatFloatCurrency(
            detailedConsumption.cost.toFloat(),
            MoneyAndTimeFormatter.euro
        )
    )
}
