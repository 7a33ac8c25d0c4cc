package ui.dailyconsumption

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.consumption.ChargeEvent
import app.core.MoneyAndTimeFormatter
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.ui.listitems.ListItems
import app.util.RoundingDirection
import app.util.formatTime
import es.joimobile.mijoimobile.R

@Composable
fun DailyConsumptionDataItem(
    modifier: Modifier = Modifier,
    detailedConsumption: ChargeEvent.Data,
) {
    // The data used (rounded up to the megabyte's hundredth) and its time under the title, the
    // cost at the end; the icon is the shared lambda, not rebuilt per row.
    val used = MoneyAndTimeFormatter.formatMegabytes(detailedConsumption.amount, RoundingDirection.CEIL)
    ListItems.twoLinesImageAndQuantityListItem(
        modifier = modifier,
        iconContent = DailyConsumptionSingletons.iconLambda,
        title = stringResource(R.string.daily_usage_details_data),
        description = "${detailedConsumption.date.formatTime()} - ${used.format()} ${used.unit}",
        quantity = formatCurrency(detailedConsumption.cost, euro),
    )
}
