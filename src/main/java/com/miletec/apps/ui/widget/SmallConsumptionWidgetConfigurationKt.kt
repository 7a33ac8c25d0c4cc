/*
 * Lets the user configure a small consumption widget by picking a mobile line and then the
 * consumption type it shows. The screen starts the view model's setup once, observes its resource
 * and hands it to a scaffolded container that shows either an error view or the line list. Tapping
 * a line, or having exactly one matching line once loading ends, stores that line's product id and
 * a label-to-type map in shared state and then opens the type dialog. Accepting the dialog sends
 * the line's subscription id, product id, prepaid flag and the chosen type upward, then ends
 * configuration.
 */
package com.miletec.apps.ui.widget

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.miletec.apps.domain.consumption.Consumption
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.listItemsSingleChoice
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.title
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import es.joimobile.mijoimobile.R
import app.placeholders.LocalLoadingState
import mini.Resource
import app.ui.widget.SmallConsumptionWidgetSingletons
import app.ui.widget.BaseWidgetErrorControl
import app.text.PrimaryColor

/**
 * Displays a list of mobile lines to choose from. Choosing a line opens a dialog to select the
 * consumption type shown for it.
 */
@Composable
fun SmallConsumptionWidgetConfigurationContent(
    viewData: SmallConsumptionWidgetConfigurationViewData,
    onSelected: (String, String, Boolean, Consumption.Type) -> Unit = { _, _, _, _ -> },
    onDismiss: () -> Unit = {},
) {
    // Selections are matched against this filtered list, so a tapped line missing from it closes
    // the dialog without calling onSelected.
    val productIdList = viewData.accountDataList.filterByLineType()
    val context = LocalContext.current

    val dialogState = rememberMaterialDialogState()
    // Both state values must be set before dialogState.show(), because the dialog reads them when
    // it is drawn.
    var selectedProductId by remember { mutableStateOf("") }
    var generalConsumptionTypesDialogMap: Map<String, Consumption.Type> by remember {
        mutableStateOf(emptyMap())
    }
    showConsumptionTypeDialog(
        dialogState = dialogState,
        title = selectedProductId,
        types = generalConsumptionTypesDialogMap,
        onSelected = { type ->
            productIdList.firstOrNull { it.productId == selectedProductId }?.let {
                onSelected(it.subscriptionId, it.productId, it.isPrepaid, type)
                onDismiss()
            }
        }
    )
    // Skips the list step when only one line qualifies: keyed on the product id, the effect fires
    // once per product rather than on every recomposition.
    if (productIdList.size == 1 && !LocalLoadingState.current) {
        val dialogProduct = productIdList.first()
        LaunchedEffect(dialogProduct.productId) {
            selectedProductId = dialogProduct.productId
            generalConsumptionTypesDialogMap =
                createTypeLabelMap(context, dialogProduct.types)
            dialogState.show()
        }
    }

    // Built on first composition only. Example: two accounts with two and one lines give five
    // items (header, line, line, header, line), while one account with three lines gives three
    // items.
    val listData = remember {
        viewData.accountDataList.flatMap { account ->
            // In case there's only one account, don't show it. Just show the lines
            listOfNotNull(
                WidgetLineItem.AccountLineItem(account.accountSummary).takeIf { viewData.accountDataList.size > 1 }
            ) + account.products.map { WidgetLineItem.PhoneLineItem(it) }
        }
    }
    WidgetLineConfigurationItemList(
        modifier = Modifier.padding(0.dp, 16.dp),
        items = listData,
        onItemClick = { _, item ->
            selectedProductId = item.configuration.productId
            generalConsumptionTypesDialogMap =
                createTypeLabelMap(context, item.configuration.types)
            dialogState.show()
        }
    )
}

/**
 * Entry point that binds the widget id to the view model and maps successful selection to
 * finishConfigOk and dismissal of the error control to finishConfigCanceled.
 */
@Composable
fun SmallConsumptionWidgetConfigurationScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    widgetId: Int,
    viewModel: SmallConsumptionWidgetConfigurationViewModel,
    finishConfigOk: () -> Unit,
    finishConfigCanceled: () -> Unit
) {
    val liveData by viewModel.liveData.observeAsState(Resource.a())
    // Keyed on Unit, so setup runs once when the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.setup()
    }
    // setConfiguration runs before the finish callback, because the content calls onSelected
    // before its dismiss callback, which is wired to onFinish here.
    SmallConsumptionWidgetConfigurationResourceScreen(
        scaffoldState = scaffoldState,
        resource = liveData,
        onSelected = { subscriptionId, productId, active, type ->
            viewModel.setConfiguration(widgetId, subscriptionId, productId, active, type)
        },
        onRetry = { viewModel.requestAccounts() },
        onDismiss = finishConfigCanceled,
        onFinish = finishConfigOk
    )
}

@Composable
fun SmallConsumptionWidgetConfigurationResourceScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<SmallConsumptionWidgetConfigurationViewData>,
    onSelected: (String, String, Boolean, Consumption.Type) -> Unit = { _, _, _, _ -> },
    onFinish: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onRetry: () -> Unit = {}
) {
    BaseWidgetErrorControl(resource.isFailure, resource.exceptionOrNull(), onDismiss)
    // For these setup errors the custom error composable is withheld, so ResourceContainer
    // receives null as errorContent.
    val isSetupError: (Throwable?) -> Boolean = {
        it is WidgetNotEligibleDataException
                || it is WidgetNotLoggedInException
                || it is WidgetNeedsAppOrOsUpdateException
    }
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = SmallConsumptionWidgetSingletons.titleComposable,
        backgroundColor = MaterialTheme.colors.background,
        content = {
            ResourceContainer(
                resource = resource,
                onRetry = onRetry,
                errorContent = SmallConsumptionWidgetSingletons.errorComposable
                    .takeIf { !isSetupError(resource.exceptionOrNull()) },
                content = { SmallConsumptionWidgetConfigurationContent(it, onSelected, onFinish) }
            )
        }
    )
}

/**
 * Keys are display labels and values are types, in list order. Example: [MOBILE_DATA, MOBILE_CALL]
 * gives data label to MOBILE_DATA, then calls label to MOBILE_CALL. Both landline types share one
 * key, so associateBy keeps only the later of them.
 */
private fun createTypeLabelMap(
    context: Context,
    types: List<Consumption.Type>
): Map<String, Consumption.Type> =
    types.associateBy { type ->
        when (type) {
            Consumption.Type.MOBILE_DATA -> context.getString(R.string.widget_preview_consumptions_select_data)
            Consumption.Type.MOBILE_CALL -> context.getString(R.string.widget_preview_consumptions_select_calls)
            Consumption.Type.LANDLINE_TO_MOBILE,
            Consumption.Type.LANDLINE_TO_LANDLINE -> ""
        }
    }

@Composable
fun showConsumptionTypeDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    title: String,
    types: Map<String, Consumption.Type>,
    onSelected: (Consumption.Type) -> Unit
) {
    // Keyed on title, which callers set to the product id, so the selection resets to the first
    // entry whenever another line is chosen.
    var selected by remember(title) { mutableStateOf(0) }
    MaterialDialog(
        dialogState = dialogState,
        buttons = {
            val buttonStyle = MaterialTheme.typography.button
            negativeButton(
                textStyle = buttonStyle,
                res = R.string.general_cancel,
                onClick = { dialogState.hide() }
            )
            positiveButton(
                textStyle = buttonStyle,
                res = R.string.general_accept
            ) {
                // The index from the key list is applied to the values list; both follow the map's
                // insertion order. Example: keys [data, calls] with selected 1 resolve to
                // MOBILE_CALL. With an empty map nothing happens and the dialog stays open.
                types.values.toList().getOrNull(selected)?.let { type ->
                    onSelected(type)
                    dialogState.hide()
                }
            }
        },
        content = {
            title(res = R.string.widget_preview_consumptions_select_type)
            listItemsSingleChoice(
                list = types.keys.toList(),
                initialSelection = selected,
                selectionColor = PrimaryColor.primaryColor,
                onChoiceChange = { selected = it }
            )
        }
    )
}
