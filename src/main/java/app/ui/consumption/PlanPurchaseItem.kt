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
    // No image is passed; the amount is converted to Float and always formatted in euros, while
    // the second line shows only the event time.
    ListItems.twoLinesImageAndQuantityListItem(
        modifier = modifier,
        imageId = null,
        singletonChargeDetailsWithComposable = PlanPurchaseSingletons.content,
        itemName = detailedConsumption.name,
        secondaryItemName = detailedConsumption.date.formatTime(MoneyAndTimeFormatter.timeFormat),
        quantity = MoneyAndTimeFormatter.formatFloatCurrency(
            detailedConsumption.amount.toFloat(),
            MoneyAndTimeFormatter.euro
        )
    )
}
