package app.home.fullprepaid

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alert.HomeLineDescriptionHeader
import app.ui.components.ResourceContainer
import app.ui.listitems.EmptyPlansItem
import app.ui.listitems.HomeFullPrepaidPlanInfo
import com.miletec.apps.ui.ralsarex.home.lines.Line
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomeFullPrepaidPlansViewData
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.SpendableUsage
import com.miletec.apps.ui.utils.AppUtils
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomeViewPlansInfo
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * Content for full-prepaid lines.
 *
 * @param resource view data resource for plans, can be error or loading or data
 * @param onPrimaryAction called with the line's msisdn, line type and product id when the header or the plan info is clicked
 * @param onSecondaryAction called with the line's account, subscription and product ids from the resource container's retry (it reloads the plan)
 * @param onTertiaryAction called with the line's msisdn, line type and product id from the empty plans item
 */
@Composable
fun HomeFullPrepaidPlansContent(
    modifier: Modifier = Modifier,
    appUtils: AppUtils? = null,
    resource: Resource<HomeFullPrepaidPlansViewData>,
    homeLine: Line,
    onPrimaryAction: (msisdn: String, lineType: String, productId: String) -> Unit = { _, _, _ -> },
    onSecondaryAction: (accountId: String, subscriptionId: String, productId: String) -> Unit = { _, _, _ -> },
    onTertiaryAction: (msisdn: String, lineType: String, productId: String) -> Unit = { _, _, _ -> },
) {
    Column(
        modifier = modifier.testTag(tag = "homeFullPrepaidPlansContentTag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Clicks are disabled while the resource is loading, so no action fires on stale data.
        HomeLineDescriptionHeader(
            modifier = Modifier.clickable(
                enabled = !resource.isLoading(),
                onClick = { onPrimaryAction(homeLine.phoneNumber(), homeLine.lineType.name, homeLine.productId) },
            ),
            appUtils = appUtils,
            line = homeLine,
        )

        Divider()

        // Errors show the shared retry row, and the retry goes to onSecondaryAction with the
        // line's account, subscription and product ids.
        ResourceContainer(
            errorContent = FullPrepaidSingletons.usageErrorContent,
            resource = resource,
            onRetry = { onSecondaryAction(homeLine.accountId, homeLine.subscriptionId, homeLine.productId) },
            placeholder = HomeFullPrepaidPlansViewData(listOf(HomeViewPlansInfo(homeLine.productId, emptyMap()))),
        ) { plans ->
            val lineWithUsages = plans.plansInfo.find { it.productId == homeLine.productId }
            // True when every spendable of every type in the plan is depleted
            val plansDepleted = lineWithUsages
                ?.spendableMap
                ?.run { all { (_, values) -> values.all { v -> (v as SpendableUsage).isDepleted() } } } == true
            // Plan info shows only when the matching plan has spendables and at least one is still
            // live. A missing plan, an empty map or an all-depleted map all fall to the empty
            // item. hasPlanBundles is false for a null plan, so the !! below only runs on a found
            // plan.
            if (lineWithUsages.hasPlanBundles() && !plansDepleted) {
                HomeFullPrepaidPlanInfo(
                    plansInfo = lineWithUsages!!,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            enabled = !resource.isLoading(),
                            onClick = { onPrimaryAction(homeLine.phoneNumber(), homeLine.lineType.name, homeLine.productId) },
                        ),
                )
            } else {
                // The no-bundles action goes to onTertiaryAction rather than retrying the load.
                EmptyPlansItem(
                    modifier = Modifier.padding(16.dp),
                    titleText = stringResource(id = R.string.home_usage_no_bundles),
                    buttonText = stringResource(id = R.string.home_usage_no_bundles_button),
                    onRenewPlanClick = { onTertiaryAction(homeLine.phoneNumber(), homeLine.lineType.name, homeLine.productId) },
                )
            }
        }
    }
}
