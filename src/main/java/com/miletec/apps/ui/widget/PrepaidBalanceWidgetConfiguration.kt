/*
 * Builds the configuration screen for a prepaid balance widget. The screen composable observes the
 * view model's LiveData, calls setup once, and hands the resource to PrepaidBalanceResourceScreen.
 * That function shows an error toast and wraps a ResourceContainer in the app scaffold. Once data
 * is loaded, the content composable either selects the only line by itself or lists accounts and
 * phone lines. A selection calls onLineSelected and then onFinish, which in the screen reaches
 * viewModel.setConfiguration with the widget id.
 */
package com.miletec.apps.ui.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.fixtures.AccountFixtures
import mini.Resource
import app.placeholders.LocalLoadingState
import app.ui.widget.PrepaidBalanceWidgetSingletons
import app.ui.widget.BaseWidgetErrorControl

/**
 * Selection callbacks get accountId, subscriptionId, productId and isFullPrepaid in that order,
 * and onFinish always runs after onLineSelected.
 */
@Composable
fun PrepaidBalanceWidgetConfigurationContent(
    viewData: PrepaidBalanceWidgetConfigurationViewData,
    onLineSelected: (String, String, String, Boolean) -> Unit = NoOpSelectionHandler,
    onFinish: () -> Unit = NoOpAction
) {
    val filteredAccountDataList = viewData.accountDataList.filterByLineType()
    // A single line is configured right away, without showing the list
    if (filteredAccountDataList.size == 1 && !LocalLoadingState.current) {
        val singleConfig = filteredAccountDataList.first()

        // Keyed on productId, the effect fires once per product rather than on every
        // recomposition; a different productId would select again.
        LaunchedEffect(singleConfig.productId) {
            onLineSelected(
                singleConfig.accountId,
                singleConfig.subscriptionId,
                singleConfig.productId,
                singleConfig.isFullPrepaid
            )
            // Runs only after onLineSelected returns, so the configuration call is made before the
            // caller finishes.
            onFinish()
        }
    } else {
        // Flattens every account into one list of rows, in account order.
        val widgetLineItems = remember {
            buildList {
                for (accountData in viewData.accountDataList) {
                    addAll(
                        buildList {
                            // The account header appears only with more than one account: two
                            // accounts with two and one products give five rows (header, phone,
                            // phone, header, phone), while one account with three products gives
                            // three phone rows.
                            if (viewData.accountDataList.size > 1) {
                                add(WidgetLineItem.AccountLineItem(accountData.accountSummary))
                            }

                            // The constructor reference wraps each product in a PhoneLineItem,
                            // keeping product order.
                            addAll(accountData.products.map(WidgetLineItem::PhoneLineItem))
                        }
                    )
                }
            }
        }

        // The click handler is remembered with both callbacks as keys, so it is rebuilt only when
        // they change; the row index is ignored.
        WidgetLineConfigurationItemList(
            modifier = Modifier.padding(vertical = 16.dp),
            items = widgetLineItems,
            onItemClick = remember(onLineSelected, onFinish) {
                { _: Int, phoneLineItem: WidgetLineItem.PhoneLineItem ->
                    phoneLineItem.configuration.let { configuration ->
                        onLineSelected(
                            configuration.accountId,
                            configuration.subscriptionId,
                            configuration.productId,
                            configuration.isFullPrepaid
                        )
                    }
                    onFinish()
                }
            }
        )
    }
}

/**
 * Connects the view model to the resource screen for one appWidgetId, passing finishConfigOk and
 * finishConfigCanceled through as the cancel and dismiss callbacks.
 */
@Composable
fun PrepaidBalanceWidgetConfigurationScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    appWidgetId: Int,
    viewModel: PrepaidBalanceWidgetConfigurationViewModel,
    finishConfigOk: () -> Unit,
    finishConfigCanceled: () -> Unit
) {
    // Resource.a() serves as the state until the LiveData first emits.
    val resourceState by viewModel.liveData.observeAsState(Resource.a())

    // The Unit key runs setup once when the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.setup()
    }

    // The selection's boolean is stored as showLabel, and retry reloads through requestAccounts.
    PrepaidBalanceResourceScreen(
        scaffoldState = scaffoldState,
        resource = resourceState,
        onLineSelected = { accountId, subscriptionId, productId, selected ->
            viewModel.setConfiguration(
                appWidgetId = appWidgetId,
                accountId = accountId,
                subscriptionId = subscriptionId,
                productId = productId,
                showLabel = selected
            )
        },
        onCancel = finishConfigOk,
        onDismiss = finishConfigCanceled,
        onRetry = viewModel::requestAccounts
    )
}

@Composable
fun PrepaidBalanceResourceScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<PrepaidBalanceWidgetConfigurationViewData>,
    onLineSelected: (String, String, String, Boolean) -> Unit = NoOpSelectionFallback,
    onCancel: () -> Unit = NoOpCancelAction,
    onDismiss: () -> Unit = NoOpDismissAction,
    onRetry: () -> Unit = NoOpRetryAction
) {
    // The toast shows only for a failed resource, with that resource's exception.
    BaseWidgetErrorControl(
        showErrorToast = resource.isFailure,
        error = resource.exceptionOrNull(),
        onRetry = onDismiss
    )

    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = PrepaidBalanceWidgetSingletons.titleComposable,
        backgroundColor = MaterialTheme.colors.background
    ) {
        // errorContent is null for the user-action errors matched by UserActionErrorPredicate, and
        // the shared error composable otherwise.
        ResourceContainer(
            resource = resource,
            onRetry = onRetry,
            placeholder = AccountFixtures.listWidget,
            content = { widgetViewData ->
                PrepaidBalanceWidgetConfigurationContent(widgetViewData, onLineSelected, onCancel)
            },
            errorContent = if (UserActionErrorPredicate(resource.exceptionOrNull())) {
                null
            } else {
                PrepaidBalanceWidgetSingletons.errorComposable
            }
        )
    }
}
