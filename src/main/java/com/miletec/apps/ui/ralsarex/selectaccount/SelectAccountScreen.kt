/*
 * Shows the user's accounts as rows inside a card and reports which account the user taps. The
 * view-model overload of SelectAccountScreen observes the view model's LiveData as Compose state
 * and hands the current Resource to the stateless overload. The stateless overload wraps
 * SelectAccountContent in the app scaffold. SelectAccountContent draws one row per account and
 * puts dividers between rows. Each tap goes first to the view model and then to the caller's
 * callback.
 */
package com.miletec.apps.ui.ralsarex.selectaccount

import app.alert.BaseHomeContainer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.cards.CardContainer
import com.miletec.apps.ui.utils.formatSummary
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import es.joimobile.mijoimobile.R
import app.ui.listitems.ListItems
import mini.Resource
import app.text.SchemeColors

@Composable
fun SelectAccountContent(
    resource: Resource<SelectAccountViewData>,
    onAccountSelected: (SelectAccountViewData.ViewAccount) -> Unit,
) {
    // The context is read once here and reused for every row's formatSummary call.
    val context = LocalContext.current
    ResourceContainer(
        resource = resource,
    ) { data ->
        BaseHomeContainer(
            subtitle = stringResource(R.string.contracts_subheading),
            title = stringResource(R.string.contracts_heading)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CardContainer(modifier = Modifier
                    .padding(16.dp)
                    .testTag("selectAccountContainer")) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The selected account gets a two-line row whose second line is the
                        // "selected" string, and every other account gets a single-line row. Both
                        // row kinds pass the same account object back through onAccountSelected.
                        data.accounts.forEachIndexed { index, account ->
                            if (account.isSelected) {
                                ListItems.twoLinesIconImageListItem(
                                    modifier = Modifier.fillMaxWidth(),
                                    painterDrawableResId = R.drawable.img_contract,
                                    title = account.summary.formatSummary(context),
                                    text = stringResource(R.string.contracts_selected),
                                ) {
                                    // Tapping the already selected account still fires the
                                    // callback, so a caller sees a selection even when the
                                    // selection does not change.
                                    onAccountSelected(account)
                                }
                            } else {
                                ListItems.singleLineImageListItem(
                                    modifier = Modifier.fillMaxWidth(),
                                    drawableIcon = R.drawable.img_contract,
                                    title = account.summary.formatSummary(context),
                                    onClick = {
                                        onAccountSelected(account)
                                    },
                                )
                            }
                            // Dividers go only between rows. With three accounts, lastIndex is 2,
                            // so dividers follow indexes 0 and 1 only, and a single account gets
                            // none.
                            if (index != data.accounts.lastIndex) {
                                Divider(
                                    modifier = Modifier.fillMaxWidth(),
                                    color = SchemeColors.overlayColor,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SelectAccountScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: SelectAccountViewModel,
    onAccountSelected: (SelectAccountViewData.ViewAccount) -> Unit = {},
) {
    // Called on every composition, before the LiveData is observed.
    viewModel.trackViewModelLifecycle()
    // Resource.a() is the initial value, so the state holds a Resource before the LiveData first
    // emits.
    val resource = viewModel.liveData.observeAsState(Resource.a())
    SelectAccountScreen(
        scaffoldState = scaffoldState,
        resource = resource.value,
    ) {
        // The view model is notified before the outer callback runs, so its own handling of the
        // selection starts first.
        viewModel.onAccountSelected(it)
        onAccountSelected(it)
    }
}

/**
 * This overload needs only a Resource and a callback, with no view model, so it can be composed
 * with a fixed Resource.
 */
@Composable
fun SelectAccountScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<SelectAccountViewData>,
    onAccountSelected: (SelectAccountViewData.ViewAccount) -> Unit = {},
) {
    // The scaffold state is passed in from outside, so a caller can share it with other screens or
    // keep it across recompositions.
    AppScaffold(scaffoldState = scaffoldState) {
        SelectAccountContent(
            resource = resource,
            onAccountSelected = onAccountSelected,
        )
    }
}
