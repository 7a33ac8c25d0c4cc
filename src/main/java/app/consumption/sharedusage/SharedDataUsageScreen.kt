/*
 * Shows how a line's shared data allowance is split between this line and the other lines sharing
 * it. The first overload ties view-model lifecycle tracking to the subscription and product ids,
 * observes the view model's live data and hands the resource to the stateless overload. That
 * overload puts the resource in a scaffold with a back top bar, and `ResourceContainer` passes the
 * loaded view data to `SharedDataUsageContent`. The content shows the days remaining, the line's
 * consumption and then the shared totals from `SharedConsumptionData`.
 */
package app.consumption.sharedusage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.consumption.components.AppDivider
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.components.TitleText
import app.core.UsageAmount
import app.ui.listitems.ListItems
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.ui.ralsarex.products.consumption.ProductsLineConsumptionItem
import com.miletec.apps.ui.ralsarex.products.consumption.SharedDataUsageViewData
import com.miletec.apps.ui.ralsarex.products.consumption.SharedDataUsageViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

@Composable
fun SharedDataUsageScreen(
  viewModel: SharedDataUsageViewModel,
  scaffoldState: ScaffoldState = rememberScaffoldState(),
  subscriptionId: String,
  productId: String,
  onBackClick: () -> Unit = {}
) {
  // Both ids are passed as keys, so the tracking follows this subscription and product pair.
  viewModel.trackViewModelLifecycle(keys = *arrayOf(subscriptionId, productId))
  // `observeAsState` yields the given initial resource until the live data emits, then recomposes
  // on each new value.
  val resource = viewModel.liveData.observeAsState(Resource.a()).value

  // Retry asks the view model again for the summary with the same subscription and product ids.
  SharedDataUsageScreen(
    scaffoldState = scaffoldState,
    productId = productId,
    resource = resource,
    onBackClick = onBackClick,
    onRetry = { viewModel.loadConsumptionSummary(subscriptionId, productId) }
  )
}

/**
 * This overload takes the resource directly, so it renders whatever resource it is given without a
 * view model.
 */
@Composable
fun SharedDataUsageScreen(
  scaffoldState: ScaffoldState = rememberScaffoldState(),
  productId: String,
  resource: Resource<SharedDataUsageViewData>,
  onBackClick: () -> Unit = {},
  onRetry: () -> Unit = {}
) {
  AppScaffold(
    scaffoldState = scaffoldState,
    topBar = {
      SingleTextAppTopBar(
        onNavigationClick = onBackClick,
        title = stringResource(R.string.general_shared_data),
        showNavigationIcon = true
      )
    }
  ) {
    ResourceContainer(
      resource = resource,
      onRetry = onRetry,
      content = { SharedDataUsageContent(it, productId) }
    )
  }
}

@Composable
fun SharedDataUsageContent(viewData: SharedDataUsageViewData, productId: String) {
  val context = LocalContext.current

  Column(modifier = Modifier.fillMaxWidth()) {
    // The count both selects the plural form and fills the text, e.g. 1 gives the singular wording
    // and 5 the plural.
    AppDivider(
      modifier = Modifier.padding(start = 16.dp, top = 24.dp),
      text = context.resources.getQuantityString(
        R.plurals.line_usage_days_remaining,
        viewData.usageDaysRemaining,
        viewData.usageDaysRemaining
      )
    )
    ProductsLineConsumptionItem(
      modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
      consumption = viewData.lineConsumption,
      onSharedDataClick = null
    )
    // The product id is passed on as the title of the own-line row.
    SharedConsumptionData(productId, viewData)
  }
}

@Composable
fun SharedConsumptionData(productId: String, viewData: SharedDataUsageViewData) {
  val ownLineUsage = viewData.ownLineUsage
  val otherLinesUsage = viewData.otherLinesUsage
  val totalUsage = viewData.totalUsage
  val ownLinePercent = viewData.ownLinePercent
  val otherLinesPercent = viewData.otherLinesPercent

  // With a total of zero or less, a fixed zero-usage text replaces the amount and share of total,
  // whose percentages come ready-made from the view data.
  val ownLineDescription = if (totalUsage.value > 0.0)
    stringResource(
      R.string.line_shared_data_line_used,
      ownLineUsage.formatted(),
      "$ownLinePercent%",
      totalUsage.formatted()
    )
  else stringResource(R.string.line_shared_zero_data_line_used)

  // The other lines follow the same zero-total rule but have their own zero text.
  val otherLinesDescription = if (totalUsage.value > 0.0)
    stringResource(
      R.string.line_shared_data_line_used,
      otherLinesUsage.formatted(),
      "$otherLinesPercent%",
      totalUsage.formatted()
    )
  else stringResource(R.string.line_shared_zero_data_others_lines)

  Column {
    TitleText(
      modifier = Modifier
        .padding(horizontal = 16.dp)
        .testTag("sharedDataUsageSharedAmount"),
      text = stringResource(
        R.string.line_shared_data_total_used,
        totalUsage.formatted(2)
      )
    )
    VerticalSpacer(height = 12.dp)
    // The own line is titled with the product id, while the other lines get a fixed label.
    ListItems.twoLinesIconImageListItem(
      painterDrawableResId = R.drawable.img_mobile_line_filled,
      onClick = null,
      title = productId,
      text = ownLineDescription
    )

    ListItems.twoLinesIconImageListItem(
      painterDrawableResId = R.drawable.img_mobiles_line_filled,
      onClick = null,
      title = stringResource(R.string.line_shared_data_other_label),
      text = otherLinesDescription
    )
  }
}

/** The amount in the user's locale (at most [decimals] decimals) and its unit, e.g. "2,5 GB". */
private fun UsageAmount.formatted(decimals: Int = 2): String = "${format(decimals)} $unit"
