package ui.dailyconsumption

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.consumption.ChargeEvent
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.core.MoneyAndTimeFormatter.formatFloatCurrency
import app.ui.listitems.twoLinesImageAndQuantityListItem
import es.joimobile.mijoimobile.R

@Composable
fun DailyConsumptionDataItem(
    modifier: Modifier = Modifier,
    detailedConsumption: ChargeEvent.Data,
) {
    // Cost becomes the main quantity text and amount the trailing one; the icon is the shared
    // lambda, not rebuilt per row.
    twoLinesImageAndQuantityListItem(
        modifier = modifier,
        iconAndText = DailyConsumptionSingletons.iconLambda,
        contentText = stringResource(R.string.daily_usage_details_data),
        text = detailedConsumption.cost.formatCurrency().format(3),
        trailingText = formatFloatCurrency(
            detailedConsumption.amount.toFloat(),
            euro,
        ),
    )
}
