/*
 * Builds the configuration screen of a consumption widget, where the user picks a phone line whose
 * subscription id, product id and flag are stored for a widget id. The view-model overload
 * observes the view model's live data and calls setup once. It then passes the resulting resource
 * and callbacks to the stateless overload. That overload shows an error toast control and a
 * scaffold whose resource container renders the line list, with account fixtures as placeholder.
 * Picking a line calls onSelection before onDone, so the configuration is set before the screen
 * finishes.
 */
package com.miletec.apps.ui.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.fixtures.AccountFixtures
import mini.Resource
import app.placeholders.LocalLoadingState
import app.ui.widget.BigConsumptionWidgetComposables
import app.ui.widget.BaseWidgetErrorControl

/**
 * Lists the lines of all accounts so one can be picked for the widget. A single line
 * is picked right away unless [LocalLoadingState] is set.
 */
@Composable
fun BigConsumptionWidgetConfigurationContent(viewData: BigConsumptionWidgetConfigurationViewData,
                             onSelection: (String, String, Boolean) -> Unit = { _, _, _ -> },
                             onClick: () -> Unit = {}) {
    val allLines = viewData.accountDataList.filterByLineType()
    // When exactly one filtered line exists and real data is shown, the Unit-keyed effect fires
    // once, selects that line and finishes without drawing any list.
    if (allLines.size == 1 && !LocalLoadingState.current) {
        val lineConfig = allLines.first()
        LaunchedEffect(Unit) {
            onSelection(
                lineConfig.subscriptionId, lineConfig.productId, lineConfig.isPrepaid)
            onClick()
        }
    } else {
        // Create widget line items.
        val widgetLineItems = remember {
            // remember has no keys, so this list is built on first composition and reused on
            // recompositions even if viewData later changes.
            val widgetLineItems = mutableListOf<WidgetLineItem>()
            viewData.accountDataList.forEach { accountData ->
                widgetLineItems.addAll(mutableListOf<WidgetLineItem>().apply {
                    // A header is added only when there are several accounts; e.g. two accounts
                    // with 3 and 1 products give 6 items (header, 3 phones, header, 1 phone),
                    // while one account with 2 products gives just 2 phone items.
                    if (viewData.accountDataList.size > 1) {
                        add(WidgetLineItem.AccountLineItem(accountData.accountSummary))
                    }
                    addAll(accountData.products.map {
                        WidgetLineItem.PhoneLineItem(it)
                    })
                })
            }
            widgetLineItems
        }
        // Draw line item lists, handling any fetched line items.
        val modifier = Modifier.padding(vertical = 16.dp)
        // The item index is ignored; the tapped item's configuration is passed to onSelection,
        // then onClick finishes.
        WidgetLineConfigurationItemList(modifier, widgetLineItems) { _, item ->
            onSelection(item.configuration.subscriptionId,
                item.configuration.productId,
                item.configuration.isPrepaid)
            onClick()
        }
    }
}

@Composable
fun BigConsumptionWidgetConfigurationScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
                            appWidgetId: Int,
                            viewModel: BigConsumptionWidgetConfigurationViewModel,
                            finishConfigOk: () -> Unit,
                            finishConfigCanceled: () -> Unit) {
    // Until the live data emits, the value passed down is Resource.a().
    val lifecycleState = viewModel.liveData.observeAsState(Resource.a())
    // Keyed on Unit, so setup runs only once while this composable stays in composition.
    LaunchedEffect(Unit) {
        viewModel.setup()
    }
    // Arguments are positional: finishConfigOk becomes onDone, finishConfigCanceled becomes
    // onRetry of the error control, and the trailing lambda becomes onFinish, which the resource
    // container uses as its retry to request accounts again.
    BigConsumptionWidgetConfigurationScreen(scaffoldState,
        lifecycleState.value,
        { subscriptionId, productId, hidePhoneNumber ->
            viewModel.setConfiguration(
                appWidgetId, subscriptionId, productId, hidePhoneNumber)
        },
        finishConfigOk,
        finishConfigCanceled) {
        viewModel.requestAccounts()
    }
}

@Composable
fun BigConsumptionWidgetConfigurationScreen(scaffoldState: ScaffoldState = rememberScaffoldState(),
                      resource: Resource<BigConsumptionWidgetConfigurationViewData>,
                      onSelection: (String, String, Boolean) -> Unit = { _, _, _ -> },
                      onDone: () -> Unit = {},
                      onRetry: () -> Unit = {},
                      onFinish: () -> Unit = {}) {
    // The toast control receives every failure, blocking or not, together with its exception and
    // onRetry.
    val showToast = resource.isFailure()
    BaseWidgetErrorControl(showToast, resource.exceptionOrNull(), onRetry)
    // Errors for which the regular error content is left out.
    val blockingErrorPredicate = { ex: Throwable? ->
        ex is WidgetNotEligibleDataException ||
            ex is WidgetNotLoggedInException ||
            ex is WidgetNeedsAppOrOsUpdateException
    }
    val activityColor = MaterialTheme.colors.background
    val instance = BigConsumptionWidgetComposables
    // The same shared composables object supplies both the top bar and the error content used for
    // non-blocking failures.
    AppScaffold(scaffoldState = scaffoldState, topBar = instance.bigConsumptionContent,
        backgroundColor = activityColor) {
        // For blocking errors the error content is null (the toast above tells them); other
        // failures show the error content.
        ResourceContainer(
            resource = resource,
            errorContent = if (blockingErrorPredicate(resource.exceptionOrNull())) null else instance.bigConsumptionErrorContent,
            placeholder = AccountFixtures.summaryWidget,
            onRetry = onFinish,
            content = { widgetViewData ->
                BigConsumptionWidgetConfigurationContent(widgetViewData, onSelection, onDone)
            })
    }
}
