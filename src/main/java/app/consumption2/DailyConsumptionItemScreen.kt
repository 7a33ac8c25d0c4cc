/*
 * Renders the daily consumption screen for one product type. The public overload taking a view
 * model reports an analytics screen name through onNavigate, observes the view model's live data
 * and remembers a DailyConsumptionItemState. It then hands off to a second overload that holds no
 * state of its own and wraps the content in AppScaffold. ResourceContainer gets the resource,
 * preview placeholder data and a content lambda that picks either an empty screen or the list
 * screen. The same state object goes to DailyConsumptionItemFilter and also drives which list is
 * shown, because its costMode is Compose state.
 */
package app.consumption2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.ConsumptionScreenName
import app.analytics.ScreenName
import app.fixtures.PreviewData
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.UsageUnitDefault
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionTotalViewData
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionTotalViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.LazyConsumptionList
import com.miletec.apps.ui.utils.AppUtils
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * Only reached when data.consumptionList is not empty; the content lambda below makes that choice.
 */
@Composable
private fun ConsumptionScreen(
    modifier: Modifier = Modifier,
    appUtils: AppUtils?,
    productType: ProductType,
    data: DailyConsumptionTotalViewData,
    state: DailyConsumptionItemState
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("dailyConsumptionItemListTag")
    ) {
        // Gets the same state whose costMode picks the list further down.
        DailyConsumptionItemFilter(Modifier, data, state, productType)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 22.dp, end = 16.dp, bottom = 22.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            UsageUnitDefault(
                modifier = Modifier.withPlaceholder(),
                text = stringResource(R.string.daily_usage_total_cost_text)
            )
            // Shows totalCost through its toString, so the text follows that type's own
            // formatting.
            UsageUnitDefault(
                modifier = Modifier
                    .withPlaceholder()
                    .testTag("dailyConsumptionTotalCostTextTag"),
                text = data.totalCost.toString()
            )
        }
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.palette.divider
        )
        // A null costMode, and any other option, falls through to the full consumptionList. For
        // example, WITH_COST shows withCostConsumptionList.
        val consumptionList = when (state.costMode) {
            ConsumptionFilterOption.CostVisibility.WITHOUT_COST -> data.withoutCostConsumptionList
            ConsumptionFilterOption.CostVisibility.WITH_COST -> data.withCostConsumptionList
            else -> data.consumptionList
        }
        LazyConsumptionList(modifier, appUtils, consumptionList)
    }
}

@Composable
private fun DailyConsumptionItemContent(
    modifier: Modifier = Modifier,
    appUtils: AppUtils?,
    productType: ProductType,
    resource: Resource<DailyConsumptionTotalViewData>,
    state: DailyConsumptionItemState
) {
    ResourceContainer(
        resource = resource,
        placeholder = PreviewData.DailyConsumptionPreview.dailyConsumptionState
    ) {
        // Emptiness is checked on the full consumptionList, so a filtered sublist that is empty
        // still goes to ConsumptionScreen.
        if (it.consumptionList.isEmpty()) {
            EmptyConsumptionScreen(modifier, productType)
        } else {
            ConsumptionScreen(modifier, appUtils, productType, it, state)
        }
    }
}

@Composable
fun DailyConsumptionItemScreen(modifier: Modifier = Modifier, contactManager: AppUtils, productType: ProductType, viewModel: DailyConsumptionTotalViewModel, productId: String, onNavigate: (ScreenName) -> Unit = {}) {
    // Track viewModel lifecycle
    viewModel.trackViewModelLifecycle(keys = *arrayOf<Any?>(productId))
    // The Unit key makes this run once when the screen enters composition. A later productType
    // change sends no new screen name.
    LaunchedEffect(Unit) {
        val screen = when (productType) {
            ProductType.TOTAL -> ConsumptionScreenName.TOTAL_CONSUMPTION
            ProductType.DATA -> ConsumptionScreenName.DATA_CONSUMPTION
            ProductType.CALLS -> ConsumptionScreenName.CALL_CONSUMPTION
            ProductType.OTHERS -> ConsumptionScreenName.OTHER_CONSUMPTION
        }
        onNavigate(screen)
    }
    // Resource.a() is the value used until liveData emits.
    val resource = viewModel.liveData.observeAsState(Resource.a()).value
    // remember keeps the filter state across recompositions, so the chosen cost mode survives new
    // data arriving.
    val state = remember { DailyConsumptionItemState() }

    DailyConsumptionItemScreen(modifier, appUtils = contactManager, productType = productType, dailyConsumptionResource = resource, state = state)
}

/**
 * Holds no state of its own, so callers such as previews can pass a Resource directly. The
 * defaults supply a fresh scaffold state and filter state.
 */
@Composable
fun DailyConsumptionItemScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    appUtils: AppUtils? = null,
    productType: ProductType,
    dailyConsumptionResource: Resource<DailyConsumptionTotalViewData>,
    state: DailyConsumptionItemState = DailyConsumptionItemState()
) {
    AppScaffold(
        scaffoldState = scaffoldState
    ) {
        DailyConsumptionItemContent(modifier, appUtils, productType, dailyConsumptionResource, state)
    }
}
