package ui.dailyconsumption

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.consumption.ChargeEvent
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.placeholders.withPlaceholder
import app.ui.components.AppImage
import app.ui.components.Heading6
import app.ui.listitems.ListItems
import app.util.formatDayOfMonth
import app.util.formatMonthName
import app.util.formatTime
import com.miletec.apps.ui.utils.AppUtils
import es.joimobile.mijoimobile.R
import java.math.BigDecimal
import java.util.Date

// The rows of the daily-consumption list other than calls (caldevik.DailyCaldeVikItem) and data
// (DailyConsumptionDataItem): each shows an icon, what the charge was, its time and its cost.

/** The day a group of rows belongs to, e.g. "15 December". */
@Composable
fun dailyConsumptionHeaderItem(dailyConsumptionHeaderDate: Date) {
    Heading6(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
            .withPlaceholder()
            .testTag("dailyConsumptionHeaderTag"),
        text = stringResource(
            R.string.daily_usage_details_day_label,
            dailyConsumptionHeaderDate.formatDayOfMonth(),
            dailyConsumptionHeaderDate.formatMonthName(),
        ),
    )
}

/** An SMS: the contact's name when the number is in the contacts, else the number. */
@Composable
fun smsItem(modifier: Modifier = Modifier, appUtils: AppUtils?, sms: ChargeEvent.Sms) {
    val contactInfo = appUtils?.findContactInfo(
        context = LocalContext.current,
        destination = sms.destination,
        lookupBlockedByRule = false,
        lookupMode = AppUtils.ContactLookupMode.NONE
    )
    chargeRow(modifier, R.drawable.img_sms, contactInfo?.name ?: sms.destination, sms.date.formatTime(), sms.cost)
}

@Composable
fun ManualTopUpItem(modifier: Modifier = Modifier, manualTopUp: ChargeEvent.ManualTopUp) {
    chargeRow(
        modifier, R.drawable.img_plan, stringResource(R.string.daily_usage_details_manual_recharge),
        manualTopUp.date.formatTime(), manualTopUp.cost
    )
}

/** A top-up made by the automatic top-up: the top-up text and its time. */
@Composable
fun AutomaticTopUpItem(modifier: Modifier = Modifier, automaticTopUp: ChargeEvent.AutomaticTopUp) {
    chargeRow(
        modifier, R.drawable.img_plan, stringResource(R.string.daily_usage_details_manual_recharge),
        stringResource(R.string.daily_usage_details_prepaid_autorenew, automaticTopUp.date.formatTime()),
        automaticTopUp.cost
    )
}

@Composable
fun BonusPurchaseItem(modifier: Modifier = Modifier, bonusPurchase: ChargeEvent.BonusPurchase) {
    chargeRow(modifier, R.drawable.img_plan, bonusPurchase.name, bonusPurchase.date.formatTime(), bonusPurchase.cost)
}

@Composable
fun planPurchaseItem(modifier: Modifier = Modifier, planPurchase: ChargeEvent.PlanPurchase) {
    chargeRow(modifier, R.drawable.img_plan, planPurchase.name, planPurchase.date.formatTime(), planPurchase.cost)
}

/** A bonus renewed on its own: its name and "Automatic renewal at" its time. */
@Composable
fun BonusAutoRenewalItem(modifier: Modifier = Modifier, bonusAutoRenewal: ChargeEvent.BonusAutoRenewal) {
    chargeRow(
        modifier, R.drawable.img_plan, bonusAutoRenewal.name,
        stringResource(R.string.daily_usage_details_prepaid_autorenew, bonusAutoRenewal.date.formatTime()),
        bonusAutoRenewal.cost
    )
}

/** A plan renewed on its own: its name and "Automatic renewal at" its time. */
@Composable
fun PlanAutoRenewalItem(modifier: Modifier = Modifier, planAutoRenewal: ChargeEvent.PlanAutoRenewal) {
    chargeRow(
        modifier, R.drawable.img_plan, planAutoRenewal.name,
        stringResource(R.string.daily_usage_details_prepaid_autorenew, planAutoRenewal.date.formatTime()),
        planAutoRenewal.cost
    )
}

@Composable
private fun chargeRow(modifier: Modifier, @DrawableRes icon: Int, title: String, description: String, cost: BigDecimal) {
    ListItems.twoLinesImageAndQuantityListItem(
        modifier = modifier,
        iconContent = {
            AppImage(
                drawableId = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .withPlaceholder()
                    .testTag("dailyConsumptionListIconTag")
            )
        },
        title = title,
        description = description,
        quantity = formatCurrency(cost, euro),
    )
}
