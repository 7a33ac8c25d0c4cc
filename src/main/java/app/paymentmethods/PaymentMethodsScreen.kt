/*
 * Renders a screen that lists stored payment cards and lets the user add, rename or remove one,
 * and shows the result of adding a card. The view-model-bound PaymentMethodsScreen observes the
 * view model's LiveData and passes the resulting Resource, plus callbacks, to the stateless
 * overload. That overload turns finished rename and delete tasks into snackbars and callbacks,
 * then hands the loaded data to PaymentMethodsContent. PaymentMethodsContent picks either the
 * add-card result view or PaymentMethodContent, which stacks one PaymentMethodCard per card above
 * an add button. Each card keeps its own expanded flag for its options menu, and removing a card
 * goes through a confirmation dialog before the delete callback runs.
 */
package app.paymentmethods

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.balances.effects.CardData
import buttons.ButtonSolidPrimarySmall
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import app.fixtures.PreviewData
import app.logging.AppLogger
import app.placeholders.LocalLoadingState
import app.placeholders.withPlaceholder
import app.text.HighlightSpec
import app.text.AppTheme
import app.ui.cards.CardContainer
import app.ui.components.AppScaffold
import app.ui.components.Heading3
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.components.bodySmallHighEmphasisLeft
import app.ui.components.bodySmallMediumEmphasisLeft
import app.ui.dialogs.rememberMaterialDialogState
import app.ui.payment.PaymentMethodBrandImage
import app.ui.payment.PaymentResultContent
import app.ui.payment.RemovePaymentMethodDialog
import app.ui.spacers.VerticalSpacer
import app.util.findActivity
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.miletec.apps.network.balances.PaymentResponse
import com.miletec.apps.ui.ralsarex.home.prepaid.PaymentMethodsViewData
import com.miletec.apps.ui.ralsarex.home.prepaid.PaymentMethodsViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import kotlinx.coroutines.launch
import mini.Resource

/**
 * Payment methods card widget.
 *
 * @param cardData The card data.
 * @param onRenameClick Callback when the user chooses to rename the card from the options menu.
 * @param onDeleteClick Callback when the user confirms the removal of the card.
 */
@Composable
fun PaymentMethodCard(
    cardData: CardData,
    onRenameClick: (String, String, String) -> Unit,
    onDeleteClick: (String) -> Unit
) {
    // Whether the options menu of the card is expanded
    var expanded by remember { mutableStateOf(false) }
    CardContainer(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .testTag("paymentMethodCard")
    ) {
        // TopStart for the Box, plus TopEnd on the icon button, overlays the menu button on the
        // column's top-right corner without pushing the card's text aside.
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                PaymentMethodBrandImage(cardData.brand)
                VerticalSpacer(height = 24.dp)
                // String.format fills the resource's placeholder with the last four digits.
                Heading3(
                    modifier = Modifier.withPlaceholder().testTag("paymentMethodCardNumber"),
                    text = String.format(
                        stringResource(id = R.string.payment_methods_card_number),
                        cardData.lastFour
                    )
                )
                VerticalSpacer(height = 8.dp)
                // Month and year fill the format's two placeholders in that order.
                bodySmallMediumEmphasisLeft(
                    modifier = Modifier.withPlaceholder().testTag("paymentMethodCardDate"),
                    text = String.format(
                        stringResource(id = R.string.payment_methods_card_date),
                        cardData.expiryMonth,
                        cardData.expiryYear
                    )
                )
                VerticalSpacer(height = 16.dp)
                // Limited to one line with an ellipsis, so a long holder name cannot make the card
                // taller.
                bodySmallHighEmphasisLeft(
                    modifier = Modifier.withPlaceholder().testTag("paymentMethodCardName"),
                    text = cardData.holderName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The button only sets expanded to true. The menu is declared inside the button's
            // content so the DropdownMenu is positioned against it, and the menu's onDismiss
            // lambda sets expanded back to false.
            IconButton(
                onClick = { expanded = true },
                modifier = Modifier
                    .testTag("paymentMethodMenuButton")
                    .align(Alignment.TopEnd)
                    .padding(top = 4.dp)
            ) {
                Icon(Icons.Filled.MoreVert, contentDescription = null)
                // The last four digits and the holder name are passed as cardNumber and cardName,
                // so the rename callback receives (id, lastFour, holderName) in that order.
                PaymentMethodsOptionsMenu(
                    paymentMethodId = cardData.id,
                    cardNumber = cardData.lastFour,
                    cardName = cardData.holderName,
                    expanded = expanded,
                    onClickRename = onRenameClick,
                    onClickRemove = onDeleteClick,
                    onDismiss = { expanded = false }
                )
            }
        }
    }
}

/**
 * Shows a scrollable column of cards followed by an add button. A null list and an empty list are
 * handled the same way: no cards are drawn, and a hint message appears under the button.
 */
@Composable
fun PaymentMethodContent(
    modifier: Modifier = Modifier,
    cards: List<CardData>?,
    onAddClick: (String) -> Unit,
    onRenameClick: (String, String, String) -> Unit,
    onDeleteClick: (String) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        ) {
            // A null list is skipped by the safe call, so no cards are drawn.
            cards?.forEach { cardData ->
                PaymentMethodCard(cardData, onRenameClick, onDeleteClick)
            }
            // The label is read once so the click reports the exact visible text to onAddClick,
            // which the screen later passes to the drop-in tracking event.
            val addButtonText = stringResource(id = R.string.payment_methods_add_button)
            // The button is disabled while LocalLoadingState is true. Its own loading spinner is
            // never shown, because loading is fixed to false.
            ButtonSolidPrimarySmall(
                modifier = Modifier.fillMaxWidth()
                    .padding(vertical = 12.dp)
                    .testTag("addPaymentMethodButton"),
                text = addButtonText,
                enabled = !LocalLoadingState.current,
                loading = false,
                onClick = { onAddClick(addButtonText) }
            )
            // Holds for both null and empty lists, so the hint is shown whenever no card was drawn
            // above.
            if (cards.isNullOrEmpty()) {
                bodySmallHighEmphasisLeft(
                    modifier = Modifier
                        .withPlaceholder(highlightColor = HighlightSpec.highlightColor)
                        .testTag("noPaymentMethodText"),
                    text = stringResource(id = R.string.manage_payments_add_card_message)
                )
            }
        }
    }
}

/**
 * Shows the result of adding a card when there is a final payment response, or the list of
 * payment methods otherwise.
 */
@Composable
fun PaymentMethodsContent(
    data: PaymentMethodsViewData,
    onAddClick: (String, String) -> Unit,
    onResultOk: () -> Unit,
    onResultKo: () -> Unit,
    onRenameClick: (String, String, String) -> Unit,
    onDeleteClick: (String) -> Unit
) {
    // Copying the property into a local val lets the compiler smart-cast it to non-null inside the
    // branch.
    val paymentResponse = data.paymentResponse
    if (paymentResponse != null) {
        // Only these five states replace the list with the result view. Any other state, like a
        // null response, falls back to the card list.
        when (paymentResponse.state) {
            PaymentResponse.State.AUTHORISED, PaymentResponse.State.CAPTURED, PaymentResponse.State.ERROR, PaymentResponse.State.REFUSED, PaymentResponse.State.CANCELLED -> {
                // Both the success texts and the error texts are passed. The screen wires
                // onResultOk and onResultKo to callbacks that both reload the payment methods.
                PaymentResultContent(
                    paymentResponse = paymentResponse,
                    paymentSuccessTitle = stringResource(id = R.string.manage_payments_add_card_ok_title),
                    paymentSuccessDescription = stringResource(id = R.string.manage_payments_add_card_ok_text),
                    paymentSuccessActionText = stringResource(id = R.string.manage_payments_add_card_ok_button),
                    paymentErrorTitle = stringResource(id = R.string.manage_payments_add_card_ko_title),
                    paymentErrorDescription = stringResource(id = R.string.manage_payments_add_card_ko_text),
                    paymentErrorActionText = stringResource(id = R.string.manage_payments_add_card_ko_button),
                    onPaymentSuccessActionClicked = onResultOk,
                    onPaymentErrorActionClicked = onResultKo
                )
            }
            else -> PaymentMethodContent(
                cards = data.cardData,
                onAddClick = { buttonText -> onAddClick(data.productId, buttonText) },
                onRenameClick = onRenameClick,
                onDeleteClick = onDeleteClick,
            )
        }
    } else {
        // When there is no payment response, the card list is shown. The product id is attached
        // here, so PaymentMethodContent only supplies the button text.
        PaymentMethodContent(
            cards = data.cardData,
            onAddClick = { buttonText -> onAddClick(data.productId, buttonText) },
            onRenameClick = onRenameClick,
            onDeleteClick = onDeleteClick,
        )
    }
}

/**
 * The dialog state is remembered here and the dialog is declared outside the DropdownMenu. Because
 * of this, the dialog stays in composition after the menu collapses.
 */
@Composable
fun PaymentMethodsOptionsMenu(
    paymentMethodId: String,
    cardNumber: String,
    cardName: String,
    expanded: Boolean,
    onClickRename: (String, String, String) -> Unit,
    onClickRemove: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Confirmation dialog shown before removing the payment method
    val removeDialogState = rememberMaterialDialogState()
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
    ) {
        // The rename item forwards the id, the number and the name in the order given by the card.
        DropdownMenuItem(
            modifier = Modifier.testTag(tag = "paymentMethodMenuRenameItem"),
            onClick = { onClickRename(paymentMethodId, cardNumber, cardName) }
        ) {
            Text(text = stringResource(id = R.string.payment_methods_rename_button))
        }
        // The dialog is shown first and the menu is then dismissed. The dialog lives outside the
        // menu, so closing the menu does not remove it.
        DropdownMenuItem(
            modifier = Modifier.testTag(tag = "paymentMethodMenuDeleteItem"),
            onClick = {
                removeDialogState.show()
                onDismiss()
            }
        ) {
            Text(text = stringResource(id = R.string.payment_methods_delete_modal_button_remove))
        }
    }
    // Confirming the dialog removes this card, identified only by its payment method id.
    RemovePaymentMethodDialog(removeDialogState) { onClickRemove(paymentMethodId) }
}

/**
 * Displays a screen with prepaid payment methods.
 *
 * @param viewModelKey key that restarts the tracking of the view model lifecycle when it changes.
 * @param viewModel the view model to feed the composable with the prepaid payment methods and handle user interaction.
 * @param onBack called when the user asks for navigating back.
 */
@Composable
fun PaymentMethodsScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModelKey: String,
    viewModel: PaymentMethodsViewModel,
    navigateToRenamePaymentMethod: (String, String, String) -> Unit,
    onBack: () -> Unit = {}
) {
    val context = LocalContext.current
    // The key array is spread as varargs, so a new viewModelKey restarts the lifecycle tracking
    // for the view model.
    trackViewModelLifecycle(viewModel = viewModel, keys = *arrayOf(viewModelKey))
    // Opens the Adyen drop-in to add a new payment method
    val openDropIn: (Double, PaymentMethodsApiResponse) -> Unit = { amount, paymentMethods ->
        val activity = context.findActivity()
        if (activity != null) {
            // Stored methods are cleared on the same response object held in the resource before
            // launching, so the drop-in is not given any saved cards. Later reads of that object
            // also see an empty list.
            paymentMethods.storedPaymentMethods = emptyList()
            activity.launchDropIn(amount, paymentMethods, true, false)
        } else {
            // Without an activity, the request is only logged and nothing is launched.
            AppLogger.error("Activity was null when trying to open adyen API")
        }
    }
    // observeAsState needs an initial value until the LiveData emits, and Resource.a() supplies
    // it.
    val resource = viewModel.liveData.observeAsState(Resource.a())
    // The product id that PaymentMethodsContent attaches is ignored here (the first lambda
    // argument is _). All three retry paths call loadPaymentMethods.
    PaymentMethodsScreen(
        scaffoldState = scaffoldState,
        resource = resource.value,
        onAddPaymentMethod = { _, buttonText ->
            val paymentMethods =
                resource.value.get().paymentMethodsApiResponse
            if (paymentMethods != null) {
                // An amount of 0.0 is passed to both the drop-in and the tracking event. If
                // paymentMethodsApiResponse is null, the click does nothing and is not tracked.
                openDropIn(0.0, paymentMethods)
                viewModel.trackInitDropInEvent(0.0, buttonText)
            }
        },
        onRetryLoad = { viewModel.loadPaymentMethods() },
        onRetryDelete = { viewModel.loadPaymentMethods() },
        navigateToRenamePaymentMethod = navigateToRenamePaymentMethod,
        onRenameDismiss = { viewModel.clearRenamePaymentMethodResponse() },
        onRenameSuccess = { viewModel.trackSuccessRenamingCardEvent(it) },
        onDeleteCard = { paymentMethodId -> viewModel.deletePaymentMethod(paymentMethodId) },
        onDeleteDismiss = { viewModel.clearDeletePaymentMethodResponse() },
        onDeleteSuccess = { viewModel.trackSuccessRemovingCardEvent(it) },
        onDeleteFailure = { viewModel.trackFailedRemovingCardEvent(it) },
        onRetry = { viewModel.loadPaymentMethods() },
        onBack = onBack
    )
}

/**
 * Stateless overload: every callback defaults to a no-op, so callers pass only the ones they need.
 * All behaviour comes from the resource and the callbacks passed in.
 */
@Composable
fun PaymentMethodsScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<PaymentMethodsViewData>,
    onAddPaymentMethod: (String, String) -> Unit = { _, _ -> },
    onRetryLoad: () -> Unit = {},
    onRetryDelete: () -> Unit = {},
    navigateToRenamePaymentMethod: (String, String, String) -> Unit = { _, _, _ -> },
    onRenameDismiss: () -> Unit = {},
    onRenameSuccess: (String) -> Unit = {},
    onDeleteCard: (String) -> Unit = {},
    onDeleteDismiss: () -> Unit = {},
    onDeleteSuccess: (String) -> Unit = {},
    onDeleteFailure: (Throwable) -> Unit = {},
    onRetry: () -> Unit = {},
    onBack: () -> Unit = {}
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Rename and delete side effects are only considered once the resource holds data.
    if (resource.isSuccess) {
        val data = resource.get()
        // Keying LaunchedEffect on the task runs the effect once per distinct task value, so
        // recomposing with the same finished task does not repeat the snackbar or the callbacks.
        if (data.renameTask.isTerminal) {
            LaunchedEffect(data.renameTask) {
                if (data.renameTask.isSuccess) {
                    // showSnackbar suspends until the snackbar is dismissed. Launching it on the
                    // remembered scope lets the callbacks below run right away. It also stops the
                    // snackbar from being cancelled when clearing the task removes this
                    // LaunchedEffect from composition.
                    scope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(R.string.payment_methods_rename_button)
                        )
                    }
                    // Success is reported with the same resource text that the snackbar shows, and
                    // the task is then cleared through onRenameDismiss.
                    onRenameSuccess(context.getString(R.string.payment_methods_rename_button))
                    onRenameDismiss()
                }
            }
        }
        // Unlike rename, a finished delete is cleared on both success and failure.
        if (data.deleteTask.isTerminal) {
            LaunchedEffect(data.deleteTask) {
                if (data.deleteTask.isSuccess) {
                    scope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(R.string.payment_methods_delete_modal_button_remove)
                        )
                    }
                    onDeleteSuccess(context.getString(R.string.payment_methods_delete_modal_button_remove))
                } else {
                    // A finished delete that did not succeed must carry an exception, or the !!
                    // throws. A null exception message becomes an empty snackbar text.
                    scope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            resource.get().deleteTask.exceptionOrNull()!!.message.orEmpty()
                        )
                    }
                    onDeleteFailure(resource.get().deleteTask.exceptionOrNull()!!)
                }
                // Clearing the task makes isTerminal false, so this effect leaves composition. Any
                // snackbar already launched on the remembered scope keeps running.
                onDeleteDismiss()
            }
        }
    }
    // The same scaffoldState whose snackbar host is used above is passed in, so those snackbars
    // appear in this scaffold.
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onBack,
                title = stringResource(id = R.string.manage_payments_title)
            )
        }
    ) {
        // ResourceContainer receives preview data as its placeholder and onRetry for reloading.
        // The success and error actions of the result view map to onRetryLoad and onRetryDelete.
        ResourceContainer(
            resource = resource,
            onRetry = onRetry,
            placeholder = PreviewData.HomePrepaidPreview.homePrepaid
        ) { data ->
            PaymentMethodsContent(
                data = data,
                onAddClick = onAddPaymentMethod,
                onResultOk = onRetryLoad,
                onResultKo = onRetryDelete,
                onRenameClick = navigateToRenamePaymentMethod,
                onDeleteClick = onDeleteCard
            )
        }
    }
}
