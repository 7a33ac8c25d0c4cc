/*
 * Renders one SMS charge as a two-line list row showing the SMS icon, the contact name or the raw
 * destination, the event time and the cost formatted in euros.
 */
package app.ui.consumption

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.consumption.ChargeEvent
import app.core.MoneyAndTimeFormatter
import app.ui.listitems.ListItems
import app.util.formatTime
import com.miletec.apps.ui.utils.AppUtils

@Composable
fun DailyConsumptionSmsItem(
    modifier: Modifier = Modifier,
    deal: AppUtils?,
    detailedConsumption: ChargeEvent.Sms
) {

    val context = LocalContext.current

    // With a null deal no lookup is done and the title falls back to the destination. The lookup
    // is not remembered, so it runs again on every recomposition, with blocked-rule lookup off and
    // mode NONE.
    val contact =
        deal?.findContactInfo(
            context = context,
            destination = detailedConsumption.destination,
            lookupBlockedByRule = false,
            lookupMode = AppUtils.ContactLookupMode.NONE
        )

    ListItems.twoLinesImageAndQuantityListItem(
        modifier = modifier,
        iconContent = SmsSingletons.content,
        title = contact?.name ?: detailedConsumption.destination,
        description = detailedConsumption.date.formatTime(MoneyAndTimeFormatter.locale),
        quantity = MoneyAndTimeFormatter.formatFloatCurrency(
            detailedConsumption.cost.toFloat(),
            MoneyAndTimeFormatter.euro
        )

    )
}
