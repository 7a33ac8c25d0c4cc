/*
 * Builds the latest invoice widget's configuration screen on a view model's live data. The screen
 * starts setup once and shows the resource through ResourceContainer. A loaded account list goes
 * to the content composable, which turns a pick into viewModel.setConfiguration followed by
 * finishConfigOk. Blocking errors close the screen through finishConfigCanceled instead.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fixtures.AccountFixtures
import app.placeholders.LocalLoadingState
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.widget.BaseWidgetErrorControl
import app.ui.widget.LatestInvoiceWidgetComposables
import mini.Resource

/**
 * Lists the accounts with invoices so one can be picked for the latest invoice widget. A single
 * account is picked right away unless [LocalLoadingState] is set.
 */
@Composable
fun LatestInvoiceWidgetConfigurationContent(
    viewData: LatestInvoiceWidgetConfigurationViewData,
    onSelection: (String) -> Unit = {},
    onDone: () -> Unit = {}
) {
    // With no accounts the list branch runs and offers nothing to pick, and with two or more the
    // user picks. The automatic pick of a single account waits until LocalLoadingState is false.
    if (viewData.accountDataList.size == 1 && !LocalLoadingState.current) {
        val accountData = viewData.accountDataList.first()
        // Keyed on the account id, the effect fires once per account and not on every
        // recomposition, so the configuration is not stored twice.
        LaunchedEffect(accountData.accountId) {
            onSelection(accountData.accountId)
            onDone()
        }
    } else {
        WidgetAccountConfigurationItemList(
            modifier = Modifier.padding(vertical = 16.dp),
            items = viewData.accountDataList
        ) { accountData ->
            // The configuration is stored before the screen finishes.
            onSelection(accountData.accountId)
            onDone()
        }
    }
}

@Composable
fun LatestInvoiceWidgetConfigurationScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    appWidgetId: Int,
    viewModel: LatestInvoiceWidgetConfigurationViewModel,
    finishConfigOk: () -> Unit,
    finishConfigCanceled: () -> Unit
) {
    // Resource.a() is the value read until the live data first emits.
    val resource by viewModel.liveData.observeAsState(Resource.a())
    // With Unit as its key, setup runs once when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.setup()
    }
    // The toast of a blocking error (not logged in, no eligible account, update needed) closes
    // the screen as cancelled.
    BaseWidgetErrorControl(resource.isFailure, resource.exceptionOrNull(), finishConfigCanceled)
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = LatestInvoiceWidgetComposables.latestInvoiceContent,
        backgroundColor = MaterialTheme.colors.background
    ) {
        // Errors that UserActionErrorPredicate accepts get no error content of their own, and
        // every other failure shows the latest invoice error content. Retrying asks the view model
        // for the accounts again.
        ResourceContainer(
            resource = resource,
            onRetry = { viewModel.requestAccounts() },
            placeholder = AccountFixtures.multiWidget,
            errorContent = if (UserActionErrorPredicate(resource.exceptionOrNull())) {
                null
            } else {
                LatestInvoiceWidgetComposables.latestInvoiceErrorContent
            },
            content = { viewData ->
                LatestInvoiceWidgetConfigurationContent(
                    viewData,
                    onSelection = { accountId -> viewModel.setConfiguration(appWidgetId, accountId) },
                    onDone = finishConfigOk
                )
            }
        )
    }
}
