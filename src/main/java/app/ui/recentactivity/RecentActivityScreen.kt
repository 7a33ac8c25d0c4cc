/*
 * Renders a recent-activity section: a title above a card whose body follows a loading Resource.
 * RecentActivityScreen passes the resource to ResourceContainer together with placeholder data
 * from PreviewData and an error composable. Once data is present, RecentActivityScreenContent
 * picks either an empty message or the full list. RecentActivityContent draws one
 * RecentActivityItem per charge event, followed by a button that reports the account, subscription
 * and product ids through onSelect. Each item shows a short date, a label chosen by event type and
 * a cost formatted in euros, and test tags let UI tests locate each piece.
 */
package app.ui.recentactivity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.consumption.ChargeEvent
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.getLocale
import app.fixtures.PreviewData
import app.placeholders.withPlaceholder
import app.ui.cards.CardContainer
import app.ui.components.AppAmountText
import app.ui.components.AppDateText
import app.ui.components.AppText
import app.ui.components.AppTitle
import app.ui.components.ResourceContainer
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import app.util.formatDayMonthShort
import buttons.ButtonOutlineDefaultMedium
import com.miletec.apps.ui.ralsarex.plans.recentactivity.RecentActivityViewData
import com.miletec.apps.ui.utils.AppUtils
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * Shown in the card body when the resource is in its error state; it takes no data, so the same
 * fixed message appears for every failure.
 */
@Preview(showBackground = true)
@Composable
internal fun RecentActivityErrorContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        AppText(
            modifier = Modifier.testTag("recentActivityErrorTag"),
            text = stringResource(id = R.string.line_usage_details_activity_failed)
        )
    }
}

/**
 * Shown when data loaded successfully but the event list is empty, reached only through
 * RecentActivityScreenContent.
 */
@Preview(showBackground = true)
@Composable
private fun EmptyRecentActivityContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        AppText(
            modifier = Modifier.testTag("recentActivityEmptyTag"),
            text = stringResource(id = R.string.line_usage_details_without_activity)
        )
    }
}

/**
 * Called only after RecentActivityScreenContent has checked that the list is non-empty, so the
 * button always appears below at least one item.
 */
@Composable
private fun RecentActivityContent(
    recentActivityViewData: RecentActivityViewData,
    appUtils: AppUtils?,
    onSelect: (String, String, String) -> Unit = { _:String, _:String, _:String ->},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 18.dp,
                end = 16.dp,
                bottom = 22.dp
            ),
    ) {
        // Spacers go only between items: with three events the loop emits two 16dp gaps, and the
        // last item is followed directly by the 22dp gap before the button.
        recentActivityViewData.dailyConsumptionList.forEachIndexed { index, event ->
            RecentActivityItem(
                event = event,
                appUtils = appUtils
            )
            if (index < recentActivityViewData.dailyConsumptionList.lastIndex) {
                VerticalSpacer(height = 16.dp)
            }
        }

        VerticalSpacer(height = 22.dp)

        // Passes the ids in the order accountId, subscriptionId, productId, which matches the
        // named parameters of RecentActivityScreenContent's onSelect, so callers depend on this
        // order.
        val onViewMoreClick = {
            onSelect(
                recentActivityViewData.accountId,
                recentActivityViewData.subscriptionId,
                recentActivityViewData.productId,
            )
        }
        // The label is upper-cased with the locale from getLocale(), not the device default, so
        // casing rules follow the app's formatting locale.
        ButtonOutlineDefaultMedium(
            modifier = Modifier
                .fillMaxWidth()
                .withPlaceholder()
                .padding(horizontal = 2.dp)
                .testTag("recentActivityButtonTextTag"),
            onClick = onViewMoreClick,
            text = stringResource(id = R.string.line_recent_activity_button).uppercase(
                getLocale()
            )
        )
    }
}

/**
 * The outer row uses SpaceBetween to push the date and label group to the start and the amount to
 * the end, with both vertically centred.
 */
@Composable
private fun RecentActivityItem(
    event: ChargeEvent,
    appUtils: AppUtils?,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppDateText(
                modifier = Modifier
                    .withPlaceholder()
                    .testTag("recentActivityItemDateTextTag"),
                text = event.date.formatDayMonthShort(),
            )
            HorizontalSpacer(width = 14.dp)
            // This when is an expression without an else branch, so it must cover every
            // ChargeEvent subtype and a new subtype will not compile until it gets a branch here.
            // BonusAutoRenewal and PlanAutoRenewal share one string, while both purchase types
            // insert the event's name into their format.
            val text = when (event) {
                is ChargeEvent.AutomaticTopUp -> {
                    stringResource(id = R.string.line_usage_details_automatic_topup)
                }
                is ChargeEvent.BonusAutoRenewal -> {
                    stringResource(id = R.string.line_usage_details_prepaid_autorenew)
                }
                is ChargeEvent.Data -> {
                    stringResource(id = R.string.daily_usage_details_data)
                }
                is ChargeEvent.ManualTopUp -> {
                    stringResource(id = R.string.line_usage_details_manual_recharge)
                }
                is ChargeEvent.PlanAutoRenewal -> {
                    stringResource(id = R.string.line_usage_details_prepaid_autorenew)
                }
                is ChargeEvent.BonusPurchase -> {
                    stringResource(
                        id = R.string.line_usage_details_prepaid_bonus_purchase,
                        event.name
                    )
                }
                is ChargeEvent.PlanPurchase -> {
                    stringResource(
                        id = R.string.line_usage_details_prepaid_plan_purchase,
                        event.name
                    )
                }
                is ChargeEvent.Calls -> {
                    // The contact lookup runs only when appUtils is non-null. With the screen's
                    // default of null, contact is null and the label falls back to the raw
                    // destination.
                    val contact = appUtils?.findContactInfo(
                        context = LocalContext.current,
                        destination = event.destination,
                        lookupBlockedByRule = false,
                        lookupMode = AppUtils.ContactLookupMode.NONE,
                    )

                    val name = contact?.name

                    // Falls back to the number format both when no contact is found and when a
                    // contact has no name, so the label always has a value to insert.
                    if (name == null) {
                        stringResource(
                            id = R.string.line_usage_details_call_number,
                            event.destination
                        )
                    } else {
                        stringResource(
                            id = R.string.line_usage_details_call_name,
                            name
                        )
                    }
                }
                is ChargeEvent.Sms -> {
                    // Follows the same lookup and fallback as the Calls branch, differing only in
                    // the two SMS string resources.
                    val contact = appUtils?.findContactInfo(
                        context = LocalContext.current,
                        destination = event.destination,
                        lookupBlockedByRule = false,
                        lookupMode = AppUtils.ContactLookupMode.NONE,
                    )

                    val name = contact?.name
                    if (name == null) {
                        stringResource(
                            id = R.string.line_usage_details_sms_number,
                            event.destination
                        )
                    } else {
                        stringResource(
                            id = R.string.line_usage_details_sms_name,
                            name
                        )
                    }
                }
            }

            AppText(
                modifier = Modifier
                    .withPlaceholder()
                    .testTag("recentActivityItemTitleTextTag"),
                text = text
            )
        }
        // The cost is always formatted with the euro currency whatever the event type, so every
        // amount in the list shares one currency.
        AppAmountText(
            modifier = Modifier
                .withPlaceholder()
                .testTag("recentActivityItemCostTextTag"),
            text = formatCurrency(event.cost, euro),
        )
    }
}

/**
 * Public entry point. Leaving appUtils at its null default skips contact resolution entirely, and
 * the default onSelect ignores clicks on the view-more button.
 */
@Composable
fun RecentActivityScreen(
    modifier: Modifier = Modifier,
    appUtils: AppUtils? = null,
    recentActivityResource: Resource<RecentActivityViewData>,
    onSelect: (String, String, String) -> Unit = { _:String, _:String, _:String ->},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        AppTitle(
            modifier = Modifier
                .withPlaceholder()
                .testTag("recentActivityTitleTag"),
            text = stringResource(id = R.string.line_recent_activity_title),
        )
        VerticalSpacer(height = 16.dp)
        CardContainer {
            // While loading, ResourceContainer is given fixed preview data as a placeholder, and
            // the withPlaceholder modifiers on the texts and button mark which parts take the
            // placeholder look. The error lambda ignores both of its arguments.
            ResourceContainer(
                resource = recentActivityResource,
                placeholder = PreviewData.RecentActivityPreview.recentActivity,
                errorContent = { _, _ ->
                    RecentActivityErrorContent()
                }
            ) {
                RecentActivityScreenContent(
                    recentActivityViewData = it,
                    appUtils = appUtils,
                    onSelect = onSelect,
                )
            }
        }
    }
}


/**
 * Public, so the list can be shown from already-loaded data without a Resource wrapper or the
 * title and card.
 */
@Composable
fun RecentActivityScreenContent(
    recentActivityViewData: RecentActivityViewData,
    appUtils: AppUtils?,
    onSelect: (accountId: String, subscriptionId: String, productId: String) -> Unit = { _: String, _: String, _: String ->},
) {
    // An empty list selects the empty message and no button is drawn. Any non-empty list takes the
    // full branch.
    if (recentActivityViewData.dailyConsumptionList.isEmpty()) {
        EmptyRecentActivityContent()
    } else {
        RecentActivityContent(
            recentActivityViewData = recentActivityViewData,
            appUtils = appUtils,
            onSelect = onSelect,
        )
    }
}
