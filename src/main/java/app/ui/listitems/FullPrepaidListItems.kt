/*
 * Renders a prepaid line's plan usage in Jetpack Compose: a header with the plan name and a status
 * line, usage lists grouped by service kind with progress bars, and action buttons for
 * grace-period and terminated states. LinesPlanHeader and LinesPlanInfo both branch on the plan's
 * AutoRenewalStatus, so the header message and the buttons under the lists always follow the same
 * state. Usage arrives as a map from ServiceKind to a list of ServiceType.
 * SpendableCollectionListItem walks that map, SpendableEntryListItem gives each kind an icon and a
 * localized title, and SpendableListItem turns each ServiceType into one BaseSpendableListItem
 * row. When inGracePeriod is true, SpendableCollectionExpiredListItem replaces the bars with one
 * tinted line per kind.
 */
package app.ui.listitems

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.plans.AutoRenewalStatus
import service.ServiceType
import service.ServiceType.ServiceKind
import app.text.AppColors
import app.text.AppDimens
import buttons.ButtonSolidSecondarySmall
import app.ui.components.AppIcon
import app.ui.components.AppImage
import app.ui.components.BodyText
import app.ui.components.HeaderText
import app.ui.components.TitleText
import app.ui.components.WarningText
import app.placeholders.withPlaceholder
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import app.util.addDays
import app.util.daysBetween
import app.util.daysInclusive
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomeViewPlansInfo
import com.miletec.apps.ui.ralsarex.plans.LinePlansInfo
import es.joimobile.mijoimobile.R

@Composable
fun ActiveAutoRenewalOffHeader(messageDecrementalDays: Int) {
    val localContext = LocalContext.current
    // getQuantityString picks the plural form for the count and also passes the count as the
    // format argument. For example, 3 fills the "3" into the plural form for 3. A count of zero or
    // less falls back to the fixed out-of-bundle text, which takes no number.
    val textString: String =
        if (messageDecrementalDays > 0) {
            localContext.resources.getQuantityString(
                R.plurals.line_plan_usage_expiration_date,
                messageDecrementalDays,
                messageDecrementalDays
            )
        } else {
            localContext.resources.getString(R.string.line_time_out_bundle)
        }

    HeaderText(
        text = textString,
        modifier = Modifier
            .withPlaceholder()
            .testTag(tag = "lineHeaderExpirationTextPlansScreen")
    )
}

@Composable
fun ActiveAutoRenewalOnHeader(messageDecrementalDays: Int) {
    val localContext = LocalContext.current
    // Follows the same rule as ActiveAutoRenewalOffHeader but uses the renewal-date plurals. When
    // the count is zero or negative, it shows the pending-renewal text, which is the same string
    // InactiveGracePeriodHeader uses.
    val textString =
        if (messageDecrementalDays > 0) {
            localContext.resources.getQuantityString(
                R.plurals.line_plan_usage_renewal_date,
                messageDecrementalDays,
                messageDecrementalDays
            )
        } else {
            localContext.resources.getString(R.string.line_pending_renewal_bundle)
        }
    HeaderText(
        text = textString,
        modifier = Modifier
            .withPlaceholder()
            .testTag(tag = "lineHeaderActiveAutorRenewalOnTextPlansScreen")
    )
}

/**
 * Generic usage row with a title and subtitle on one line above a full-width progress bar. The
 * title and subtitle are slots that receive a Modifier, so this function decides their placeholder
 * and weight while the caller supplies only the content.
 */
@Composable
fun BaseSpendableListItem(
    modifier: Modifier = Modifier,
    itemTitle: @Composable (Modifier) -> Unit = {},
    subTitle: @Composable (Modifier) -> Unit = {},
    progressPercent: Float = 0.5f,
    progressColor: Color = MaterialTheme.colors.primary,
    progressBackgroundColor: Color = Color.Transparent
) {
    Column(modifier = modifier) {
        val progressShape = RoundedCornerShape(2.dp)
        // Alignment.Bottom lines up the baselines of a taller title and a smaller subtitle along
        // their bottom edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom
        ) {
            // weight(1f) gives the title all the width the subtitle and the 8.dp spacer leave
            // free. The subtitle keeps its natural width, so a long title shrinks instead of
            // pushing the subtitle off the row.
            itemTitle(
                Modifier.withPlaceholder().weight(1f)
            )

            HorizontalSpacer(width = 8.dp)

            subTitle(
                Modifier.withPlaceholder()
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // The bar is clipped to a 2.dp rounded shape before the placeholder is applied, so the
        // placeholder takes the same rounded outline.
        LinearProgressIndicator(
            progress = progressPercent,
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.progressBarHeight)
                .clip(progressShape)
                .withPlaceholder()
                .testTag(tag = "spendableListItemProgressBar"),
            color = progressColor,
            backgroundColor = progressBackgroundColor
        )

        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * Shown when a line has no plans. The button only forwards onRenewPlanClick, and the caller
 * decides what renewing does.
 */
@Composable
fun EmptyPlansItem(
    modifier: Modifier = Modifier,
    titleText: String,
    buttonText: String,
    onRenewPlanClick: () -> Unit = {}
) {
    Column(modifier = modifier) {
        BodyText(text = titleText, modifier = Modifier.testTag("emptyPlansText"))
        VerticalSpacer(height = 16.dp)
        ButtonSolidSecondarySmall(
            text = buttonText,
            onClick = onRenewPlanClick,
            modifier = Modifier.testTag("emptyPlansButton")
        )
    }
}

/**
 * Home-card variant of the usage list. It passes SpendableUse.HOME, so every kind's header takes
 * its title from homeUsageTitle, and it adds 16.dp of horizontal padding around the whole list.
 */
@Composable
fun HomeFullPrepaidPlanInfo(modifier: Modifier = Modifier, plansInfo: HomeViewPlansInfo) {
    Column(modifier) {
        val spendableCollectionModifier = Modifier
            .fillMaxWidth().padding(horizontal = 16.dp)
        SpendableCollectionListItem(
            modifier = spendableCollectionModifier,
            spendableMap = plansInfo.spendableMap,
            spendableUse = SpendableUse.HOME,
        )
    }
}

@Composable
fun InactiveGracePeriodHeader() {
    WarningText(
        text = stringResource(R.string.line_pending_renewal_bundle),
        modifier = Modifier
            .withPlaceholder()
            .testTag(tag = "lineHeaderInactiveGracePeriodPlansScreenTag")
    )
}

/**
 * This function has no container of its own. Its text, spacers and row go straight into the
 * caller's layout, which is the Column in LinesPlanInfo, so they stack vertically there.
 */
@Composable
fun InactiveGracePeriodIn(
    planInfo: LinePlansInfo,
    onBalanceTopUpClicked: () -> Unit,
    onCancelPlan: () -> Unit
) {
    // The deadline for the countdown is the plan's end date moved forward by carryOverGracePeriod
    // through addDays. The text then shows the day count that daysInclusive returns from
    // currentDate to that deadline.
    val expirationDate = planInfo.endDate.addDays(planInfo.carryOverGracePeriod)
    BodyText(
        modifier = Modifier
            .withPlaceholder(),
        text = stringResource(
            R.string.line_pending_renewal_bundle_accumulated_data_txt,
            planInfo.currentDate.daysInclusive(expirationDate)
        )
    )
    VerticalSpacer(height = 24.dp)
    // SpaceBetween only has an effect with several children. With the single top-up button, the
    // button sits at the start of the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ButtonSolidSecondarySmall(
            onClick = onBalanceTopUpClicked,
            text = stringResource(R.string.line_pending_renewal_bundle_top_up_button)
        )
    }
    VerticalSpacer(height = 24.dp)
}

/**
 * Same layout as InactiveGracePeriodIn, but the text takes no countdown argument, so no dates are
 * read here.
 */
@Composable
fun InactiveGracePeriodOut(
    onBalanceTopUpClicked: () -> Unit,
    onCancelPlan: () -> Unit
) {
    BodyText(
        modifier = Modifier.withPlaceholder(),
        text = stringResource(R.string.line_pending_renewal_bundle_top_up_txt)
    )
    VerticalSpacer(height = 24.dp)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ButtonSolidSecondarySmall(
            onClick = onBalanceTopUpClicked,
            text = stringResource(R.string.line_pending_renewal_bundle_top_up_button)
        )
    }
    VerticalSpacer(height = 24.dp)
}

@Composable
fun LinesPlanHeader(
    modifier: Modifier = Modifier,
    plansInfo: LinePlansInfo
) {
    // The same day count goes to both active-state headers. The auto-renewal-on header calls it a
    // renewal date and the auto-renewal-off header calls it an expiration date.
    val decrementalDays = plansInfo.currentDate.daysBetween(plansInfo.endDate)
    // The vertical padding works out to (16 - 4) = 12.dp.
    Column(modifier.padding(horizontal = 16.dp, vertical = (16-4).dp)) {
        TitleText(
            text = plansInfo.name, modifier = Modifier.withPlaceholder()
        )
        VerticalSpacer(height = 4.dp)
        Row(modifier = Modifier.fillMaxWidth()) {
            AppIcon(
                modifier = Modifier.withPlaceholder(),
                drawableResId = R.drawable.ic_calendar,
                contentDescription = null,
            )
            HorizontalSpacer(width = 4.dp)
            // Each inactive or terminated status shares one header for its grace IN and OUT
            // variants, so those pairs differ only in the content LinesPlanInfo adds below. Any
            // other status shows the calendar icon with no text after it.
            when (plansInfo.state) {
                AutoRenewalStatus.ACTIVE_AUTO_RENEWAL_ON -> {
                    ActiveAutoRenewalOnHeader(messageDecrementalDays = decrementalDays)
                }
                AutoRenewalStatus.ACTIVE_AUTO_RENEWAL_OFF -> {
                    ActiveAutoRenewalOffHeader(messageDecrementalDays = decrementalDays)
                }
                AutoRenewalStatus.INACTIVE_GRACE_PERIOD_IN -> {
                    InactiveGracePeriodHeader()
                }
                AutoRenewalStatus.INACTIVE_GRACE_PERIOD_OUT -> {
                    InactiveGracePeriodHeader()
                }
                AutoRenewalStatus.TERMINATED_GRACE_PERIOD_IN -> {
                    TerminatedGracePeriodHeader()
                }
                AutoRenewalStatus.TERMINATED_GRACE_PERIOD_OUT -> {
                    TerminatedGracePeriodHeader()
                }
                else -> {
                }
            }
        }
    }
}

/**
 * Lays out one plan's body inside 16.dp horizontal padding: first the usage lists, then
 * state-specific actions.
 */
@Composable
fun LinesPlanInfo(
    modifier: Modifier = Modifier,
    planInfo: LinePlansInfo,
    onPlanClick: (LinePlansInfo) -> Unit = {},
    onBalanceTopUpClicked: () -> Unit = {},
    onRenewPlanClick: () -> Unit
) {
    val spendableCollectionModifier = modifier
        .padding(horizontal = 16.dp)
    Column(spendableCollectionModifier) {
        // inGracePeriod and state are read separately. The flag alone decides between the compact
        // expired list and the progress-bar list.
        if (planInfo.inGracePeriod) {
            SpendableCollectionExpiredListItem(
                spendableMap = planInfo.spendableMap
            )
        } else {
            SpendableCollectionListItem(
                modifier = Modifier.fillMaxWidth(),
                spendableMap = planInfo.spendableMap,
                spendableUse = SpendableUse.LINES,
            )
        }
        // Both active states add nothing below the lists. Grace-period IN adds a countdown and a
        // top-up button, grace-period OUT adds top-up text and a button, and both terminated
        // states add the renew button.
        when (planInfo.state) {
            AutoRenewalStatus.ACTIVE_AUTO_RENEWAL_ON -> {
            }
            AutoRenewalStatus.ACTIVE_AUTO_RENEWAL_OFF -> {
            }
            AutoRenewalStatus.INACTIVE_GRACE_PERIOD_IN -> {
                InactiveGracePeriodIn(
                    planInfo = planInfo,
                    onBalanceTopUpClicked = onBalanceTopUpClicked,
                    onCancelPlan = {}
                )
            }
            AutoRenewalStatus.INACTIVE_GRACE_PERIOD_OUT -> {
                InactiveGracePeriodOut(onBalanceTopUpClicked, {})
            }
            AutoRenewalStatus.TERMINATED_GRACE_PERIOD_IN -> {
                TerminatedGracePeriod(onRenewPlanClick)
            }
            AutoRenewalStatus.TERMINATED_GRACE_PERIOD_OUT -> {
                TerminatedGracePeriod(onRenewPlanClick)
            }
            else -> {
            }
        }
    }
}

/**
 * Compact list used during the grace period. Each kind gets one icon row joining all its service
 * names, with 16.dp spacing before and after every row. An empty map shows only the top spacer.
 */
@Composable
fun SpendableCollectionExpiredListItem(
    modifier: Modifier = Modifier,
    spendableMap: Map<ServiceKind, List<ServiceType>>
) {
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(16.dp))
        spendableMap.forEach { (type, usage) ->

            val icon = when (type) {
                // Uses the same icon table as SpendableEntryListItem. Combined national and
                // international calls reuse the international icon, and any kind not listed, DATA
                // included, gets the data icon.
                ServiceKind.NATIONAL_CALLS -> { R.drawable.ic_calls }
                ServiceKind.INTERNATIONAL_CALLS -> { R.drawable.ic_international_calls }
                ServiceKind.CALLS_ONBRAND -> { R.drawable.ic_onnet_calls }
                ServiceKind.SMS -> { R.drawable.ic_sms }
                ServiceKind.SMS_ONBRAND -> { R.drawable.ic_onnet_sms }
                ServiceKind.NATIONAL_AND_INTERNATIONAL_CALLS -> { R.drawable.ic_international_calls }
                else -> { R.drawable.ic_data }
            }

            SpendableListExpiredItem(
                iconRes = icon,
                spendable = usage
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun SpendableCollectionListItem(
    modifier: Modifier = Modifier,
    spendableMap: Map<ServiceKind, List<ServiceType>>,
    spendableUse: SpendableUse
) {
    Column(modifier = modifier) {
        // A divider is drawn only between entries and never after the last one. For example, with
        // 3 entries, indexes 0 and 1 pass the index < 2 check, giving 2 dividers. Entries appear
        // in the map's own iteration order.
        spendableMap.entries.forEachIndexed { index, entry ->
            SpendableEntryListItem(
                spendableEntry = entry,
                spendableUse = spendableUse
            )
            if (index < spendableMap.entries.size - 1) {
                DashDivider(
                    modifier = Modifier.fillMaxWidth().height(1.dp),
                )
            }
        }
    }
}

/**
 * One block per service kind: 16.dp of space, an icon-and-title header, 8.dp of space, one
 * progress row for each ServiceType in the list, then 16.dp of space. An empty list shows only the
 * header.
 */
@Composable
fun SpendableEntryListItem(
    modifier: Modifier = Modifier,
    spendableEntry: Map.Entry<ServiceKind, List<ServiceType>>,
    spendableUse: SpendableUse
) {
    val (type, usage) = spendableEntry
    val localContext = LocalContext.current

    val iconRes = when (type) {
        ServiceKind.NATIONAL_CALLS -> { R.drawable.ic_calls }
        ServiceKind.INTERNATIONAL_CALLS -> { R.drawable.ic_international_calls }
        ServiceKind.CALLS_ONBRAND -> { R.drawable.ic_onnet_calls }
        ServiceKind.SMS -> { R.drawable.ic_sms }
        ServiceKind.SMS_ONBRAND -> { R.drawable.ic_onnet_sms }
        ServiceKind.NATIONAL_AND_INTERNATIONAL_CALLS -> { R.drawable.ic_international_calls }
        else -> { R.drawable.ic_data }
    }

    // The when covers both SpendableUse values with no else branch, so any new enum value must be
    // handled here before this compiles.
    val localizedName = when (spendableUse) {
        SpendableUse.HOME -> { localContext.homeUsageTitle(type) }
        SpendableUse.LINES -> { localContext.linesSpendableHeaderTitle(type) }
    }

    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(16.dp))
        SpendableHeader(iconRes = iconRes, text = localizedName)
        Spacer(modifier = Modifier.height(8.dp))
        usage.forEach {
            SpendableListItem(spendable = it)
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * The icon is fixed at 20.dp and centred vertically against the title text.
 */
@Composable
fun SpendableHeader(
    modifier: Modifier = Modifier,
    iconRes: Int,
    text: String
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppImage(
            modifier = Modifier
                .size(20.dp)
                .withPlaceholder()
                .testTag(tag = "spendableIconHeader"),
            contentDescription = null,
            drawableId = iconRes,
        )
        Spacer(modifier = Modifier.width(4.dp))
        TitleText(
            text = text,
            modifier = Modifier.withPlaceholder().testTag("spendableTextHeader")
        )
    }
}

@Composable
fun SpendableListExpiredItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    spendable: List<ServiceType>,
) {
    val localContext = LocalContext.current
    // Names starting with " + " are placed after the others
    val spendableExpired = spendable.map {
        it.getName(localContext)
    }.sortedBy {
        !it.startsWith(" + ")
    }

    // Joined starting from the last name
    val spendableAggregate = spendableExpired.reduceRight {
            string, acc ->  acc.plus(string)
    }

    Column(
        modifier = modifier,
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            AppImage(
                modifier = Modifier
                    .size(20.dp)
                    .withPlaceholder()
                    .testTag(tag = "spendableIconHeader"),
                drawableId = iconRes,
                contentDescription = null,
                tint = AppColors.palette.expiredIcon,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = spendableAggregate,
                modifier = modifier.withPlaceholder().testTag("spendableListExpiredItemText")
            )
        }
    }
}

/**
 * Fills the generic row from one ServiceType. The title is the amount and the subtitle is the days
 * text, both read through the current Context, and remainingRatio drives the bar. Each lambda's
 * modifier parameter is the one BaseSpendableListItem passes in, including the title's weight, not
 * this function's modifier.
 */
@Composable
fun SpendableListItem(modifier: Modifier = Modifier, spendable: ServiceType) {
    BaseSpendableListItem(
        modifier = modifier,
        itemTitle = { modifier ->
            Text(
                text = spendable.getAmount(LocalContext.current),
                modifier = modifier
                    .testTag(tag = "spendableListItemRemainingAmountText"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        subTitle = { modifier ->
            Text(
                text = spendable.getDays(LocalContext.current),
                modifier = modifier.testTag(tag = "spendableListItemRemainingDaysText"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        progressPercent = spendable.remainingRatio,
        progressColor = spendable.color,
        progressBackgroundColor = AppColors.palette.progressBackground
    )
}

/**
 * Used for both terminated statuses. It emits the renew button and a 24.dp spacer straight into
 * the caller's Column.
 */
@Composable
fun TerminatedGracePeriod(
    onRenewPlanClick: () -> Unit
) {
    ButtonSolidSecondarySmall(
        text =  stringResource(R.string.line_time_out_bundle_button),
        onClick = onRenewPlanClick,
        modifier = Modifier.testTag("spendableListExpiredItemButton")
        )

    VerticalSpacer(height = 24.dp)
}

/**
 * Uses the same out-of-bundle string that ActiveAutoRenewalOffHeader shows once its day count
 * reaches zero, but here it is shown as warning text.
 */
@Composable
fun TerminatedGracePeriodHeader() {
    WarningText(
        text = stringResource(R.string.line_time_out_bundle),
        modifier = Modifier
            .withPlaceholder()
            .testTag(tag = "lineHeaderTerminatedGracePeriodPlansScreenTag")
    )
}

/**
 * Home-card titles exist only for data and the three call kinds. Every other kind, including both
 * SMS kinds and on-brand calls, gets an empty title.
 */
fun Context.homeUsageTitle(type: ServiceKind): String {
    return when (type) {
        ServiceKind.DATA -> { getString(R.string.home_usage_data_title) }
        ServiceKind.NATIONAL_CALLS -> { getString(R.string.home_usage_national_calls_title) }
        ServiceKind.INTERNATIONAL_CALLS -> { getString(R.string.home_usage_international_calls_title) }
        ServiceKind.NATIONAL_AND_INTERNATIONAL_CALLS -> { getString(R.string.home_usage_national_and_international_calls_title) }
        else -> ""
    }
}

@Composable
fun Context.linesSpendableHeaderTitle(type: ServiceKind): String {
    return when (type) {
        ServiceKind.DATA -> { getString(R.string.line_usage_data_title) }
        ServiceKind.NATIONAL_CALLS -> { getString(R.string.line_usage_national_calls_title) }
        ServiceKind.INTERNATIONAL_CALLS -> { getString(R.string.line_usage_international_calls_title) }
        ServiceKind.NATIONAL_AND_INTERNATIONAL_CALLS -> { getString(R.string.line_usage_national_and_international_calls_title) }
        ServiceKind.CALLS_ONBRAND -> { getString(R.string.line_usage_onbrand_calls_title) }
        ServiceKind.SMS -> { getString(R.string.line_usage_national_SMS_title) }
        else -> ""
    }
}

/** Where a spendable list is shown: its titles are the home card's or the line's plans'. */
enum class SpendableUse {
    HOME,
    LINES,
}
