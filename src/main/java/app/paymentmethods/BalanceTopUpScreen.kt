/*
 * Builds the balance top-up screen from four view models. The stateful BalanceTopUpScreen ties
 * each view model's lifecycle to the loaded product, collects their LiveData as Compose state and
 * passes plain resources and callbacks to the stateless overload. That overload sets up the
 * scaffold, the bars and a snackbar for failed automatic top-up deletion. BalanceTopUpContent then
 * waits for the balance and feeds the manual, automatic and history pages into a tab pager. A
 * manual payment flows from the pay button through AmountFieldState and CounterState to the
 * drop-in launch, and TopUpAmountOutlinedTextField binds an AmountFieldState to a text field that
 * validates when it loses focus.
 */
package app.paymentmethods

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import app.dalsaro.ModifyTopUpStateMapper
import app.error.ExceptionHandler
import app.util.findActivity
import app.ui.payment.BalanceTopUpTabPager
import app.text.StrokeSpec
import app.dalsaro.DalsaRoTopUpContent
import galtarex.GaltaRexContent
import topup.ManualBalanceTopUpContent
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.logging.AppLogger
import app.validation.CoreOutlinedTextField
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.miletec.apps.network.balances.RecurringRechargeType
import com.miletec.apps.ui.exceptions.HttpConflictException
import com.miletec.apps.ui.navigation.AppBottomBar
import com.miletec.apps.ui.ralsarex.home.prepaid.BalanceTopUpViewData
import com.miletec.apps.ui.ralsarex.home.prepaid.BalanceTopUpViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpViewData
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.history.GaltaRexViewData
import com.miletec.apps.ui.ralsarex.home.prepaid.history.GaltaRexViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.manual.ManualBalanceTopUpViewData
import com.miletec.apps.ui.ralsarex.home.prepaid.manual.ManualBalanceTopUpViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * Composable for the top up screen
 *
 * @param balanceViewModel the view model [BalanceTopUpViewModel]
 * @param manualBalanceViewModel the view model [ManualBalanceTopUpViewModel]
 * @param dalsaRoViewModel the view model [DalsaRoTopUpViewModel]
 * @param galtaRexViewModel the view model [GaltaRexViewModel]
 */
@Composable
@Suppress("LongMethod")
fun BalanceTopUpScreen(
    modifier: Modifier = Modifier,
    reloadKey: String?,
    balanceViewModel: BalanceTopUpViewModel,
    manualBalanceViewModel: ManualBalanceTopUpViewModel,
    dalsaRoViewModel: DalsaRoTopUpViewModel,
    galtaRexViewModel: GaltaRexViewModel,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    enabled: Boolean,
    errorHandler: ExceptionHandler,
    onSubmitAmount: (String, RecurringRechargeType) -> Unit = { _, _ -> },
    onBackClicked: () -> Unit = {},
) {
    // Captured at composition so openDropIn can later resolve the hosting activity from it.
    val context = LocalContext.current
    // Used in the payment callback to clear focus before submitting, which also takes focus away
    // from the amount field.
    val focusManager = LocalFocusManager.current

    // Keyed on reloadKey, which comes from the caller rather than from any loaded data: it is the
    // product the balance view model sets up for.
    balanceViewModel.trackViewModelLifecycle(keys = *arrayOf(reloadKey))
    // Everything keyed on the product waits for this resource: until it reports success, no other
    // view model is lifecycle-tracked.
    val balanceResource by balanceViewModel.liveData.observeAsState(Resource.a())
    // The remaining view models are keyed on balance.productId, so a different product restarts
    // their tracking.
    if (balanceResource.isSuccess()) {
        val balance = balanceResource.get()
        // The manual view model is tracked for every successful balance, whatever the prepaid and
        // top-up flags say.
        manualBalanceViewModel.trackViewModelLifecycle(keys = *arrayOf(balance.productId))

        // The onDestroy below is composed only while the balance is both full prepaid and has
        // top-ups enabled. The automatic top-up state is cleared when that view model goes.
        if (balance.isFullPrepaid && balance.showTopUp) {
            dalsaRoViewModel.trackViewModelLifecycle(
                onDestroy = { dalsaRoViewModel.clearAutomaticTopUpState() },
                keys = *arrayOf(balance.productId),
            )
            // Tracked under the same condition that enables the automatic and history tabs in
            // BalanceTopUpContent, so these two view models only run while their pages can be
            // shown.
            galtaRexViewModel.trackViewModelLifecycle(keys = *arrayOf(balance.productId))
        }
    }

    // If no activity can be found from the context, the drop-in is not launched and only an error
    // is logged; when it is launched, the payment method is asked to be stored.
    val openDropIn: (Double, PaymentMethodsApiResponse) -> Unit = { amount, paymentMethods ->
        context.findActivity()?.let { activity ->
            activity.launchDropIn(amount, paymentMethods, storePayment = true)
        } ?: AppLogger.error("Activity was null when trying to open adyen API")
    }

    // Remembered so the typed amount and the selected counter value survive recomposition; the
    // same instances go to the stateless overload and are read by the payment callback below.
    val amountFieldState = remember { AmountFieldState() }
    val counterState = remember { CounterState() }

    // Each LiveData is observed separately, so a change in one resource recomposes the screen
    // without reloading the others.
    val manualBalanceResource by manualBalanceViewModel
        .liveData.observeAsState(Resource.a())

    val dalsaRoResource by dalsaRoViewModel
        .liveData.observeAsState(Resource.a())

    // The delete result has its own stream, separate from the automatic top-up data, and drives
    // the snackbar effect in the stateless overload.
    val deleteDalsaRoResource by dalsaRoViewModel
        .deleteAutomaticTopUpLiveData.observeAsState(Resource.a())

    val galtaRexResource by galtaRexViewModel
        .liveData.observeAsState(Resource.a())

    // Hands off to the overload that takes resources instead of view models; every user action is
    // routed back here to a view model call.
    BalanceTopUpScreen(
        modifier,
        balanceResource = balanceResource,
        manualBalanceResource = manualBalanceResource,
        dalsaRoResource = dalsaRoResource,
        deleteDalsaRoResource = deleteDalsaRoResource,
        galtaRexResource = galtaRexResource,
        scaffoldState = scaffoldState,
        amountFieldState = amountFieldState,
        counterState = counterState,
        enabled = enabled,
        onRetryClicked = { balanceViewModel.loadAccounts() },
        onManualRetryClicked = { manualBalanceViewModel.loadData() },
        onAutomaticRetryClicked = { dalsaRoViewModel.loadData() },
        onHistoryRetryClicked = { galtaRexViewModel.loadData() },
        onPerformPaymentClicked = { _, buttonText ->
            focusManager.clearFocus()
            amountFieldState.onSubmit()
            counterState.update()
            if (amountFieldState.isValid) {
                // A typed amount replaces the counter selection only when the field is valid, the
                // manual data has loaded and the text is not empty; for example a field holding
                // "25" calls select(25).
                if (manualBalanceViewModel.liveData.value?.isSuccess() == true &&
                    amountFieldState.value.isNotEmpty()
                ) {
                    counterState.select(amountFieldState.value.toInt())
                }
            }
            manualBalanceViewModel.liveData.value?.get()?.paymentMethodsApiResponse?.let { response ->
                val amount = counterState.amount
                // The drop-in opens whenever payment methods are loaded, apart from the validity
                // check above, with whatever amount counterState holds at that moment; the
                // callback's first argument is ignored.
                openDropIn(amount, response)
                // The same amount and the pay button's text are passed to the tracking call after
                // the launch.
                manualBalanceViewModel.trackInitDropInEvent(amount, buttonText)
            }
        },
        onTopUpSuccessButtonClicked = {
            manualBalanceViewModel.clearPaymentResponse()
            manualBalanceViewModel.onTopUpSuccess()
        },
        onTopUpErrorButtonClicked = { manualBalanceViewModel.clearPaymentResponse() },
        onBackClicked = onBackClicked,
        onSubmitAmount = onSubmitAmount,
        onDeleteClicked = { dalsaRoViewModel.deleteAutomaticTopUp(it) },
        onError = { errorHandler.handle(it) },
    )
}

/**
 * Stateless version: it receives resources that have already been collected, plus callbacks, and
 * holds no view model; if no scaffold, field or counter state is passed, fresh defaults are
 * created.
 */
@Composable
@Suppress("LongMethod")
fun BalanceTopUpScreen(
    modifier: Modifier = Modifier,
    balanceResource: Resource<BalanceTopUpViewData>,
    manualBalanceResource: Resource<ManualBalanceTopUpViewData>,
    dalsaRoResource: Resource<DalsaRoTopUpViewData>,
    deleteDalsaRoResource: Resource<ModifyTopUpStateMapper?>,
    galtaRexResource: Resource<GaltaRexViewData>,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    amountFieldState: AmountFieldState = AmountFieldState(),
    counterState: CounterState = CounterState(),
    enabled: Boolean,
    onRetryClicked: () -> Unit = {},
    onManualRetryClicked: () -> Unit = {},
    onAutomaticRetryClicked: () -> Unit = {},
    onHistoryRetryClicked: () -> Unit = {},
    onPerformPaymentClicked: (String, String) -> Unit,
    onTopUpSuccessButtonClicked: () -> Unit,
    onTopUpErrorButtonClicked: () -> Unit,
    onBackClicked: () -> Unit = {},
    onSubmitAmount: (String, RecurringRechargeType) -> Unit = { _, _ -> },
    onDeleteClicked: (String) -> Unit = {},
    onError: (Throwable) -> Boolean = { false },
) {

    // Needed because the snackbar text is resolved inside a coroutine, where stringResource cannot
    // be called.
    val context = LocalContext.current

    // Shows a snackbar when deleting the automatic top up fails and the error was not handled
    LaunchedEffect(key1 = deleteDalsaRoResource.isFailure()) {
        // The effect is keyed on the failure flag, not on the exception, so two failures in a row
        // with no other state between them show only one snackbar; the check is repeated because
        // the effect also runs when the flag turns false.
        if (deleteDalsaRoResource.isFailure()) {
            // onError returns true when the error handler dealt with the error, and then no
            // snackbar is shown; the non-null assertion relies on a failed resource carrying its
            // exception.
            if (!onError(deleteDalsaRoResource.exceptionOrNull()!!)) {
                // A conflict response gets the try-again message; any other exception gets the
                // generic unexpected-error text.
                val messageRes =
                    if (deleteDalsaRoResource.exceptionOrNull() is HttpConflictException) {
                        R.string.topup_automatic_try_again_snackbar
                    } else {
                        R.string.general_error_unexpected
                    }
                // showSnackbar suspends until the snackbar is dismissed and is cancelled if the
                // failure flag changes first.
                scaffoldState.snackbarHostState.showSnackbar(
                    message = context.getString(messageRes)
                )
            }
        }
    }

    // The top bar gets the thin stroke only for a loaded balance that is not full prepaid; while
    // loading, on failure or for full prepaid it uses the empty stroke.
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onBackClicked,
                title = stringResource(R.string.topup_title),
                style = if (balanceResource.isSuccess() && !balanceResource.get().isFullPrepaid) StrokeSpec.thinStroke else StrokeSpec.emptyStroke,
            )
        },
        bottomBar = {
            if (!balanceResource.isTerminal() ||
                (balanceResource.isSuccess() && balanceResource.get().isFullPrepaid)) {
                // Shown while the balance is still loading and for a loaded full prepaid balance;
                // hidden after a failure and for a loaded balance that is not full prepaid.
                AppBottomBar()
            }
        },
        content = {
            BalanceTopUpContent(
                modifier = modifier,
                balanceResource = balanceResource,
                manualBalanceResource = manualBalanceResource,
                dalsaRoResource = dalsaRoResource,
                modifyTopUpResource = deleteDalsaRoResource,
                galtaRexResource = galtaRexResource,
                amountFieldState = amountFieldState,
                counterState = counterState,
                enabled = enabled,
                onRetryClicked = onRetryClicked,
                onManualRetryClicked = onManualRetryClicked,
                onAutomaticRetryClicked = onAutomaticRetryClicked,
                onHistoryRetryClicked = onHistoryRetryClicked,
                onPerformPaymentClicked = onPerformPaymentClicked,
                onTopUpSuccessButtonClicked = onTopUpSuccessButtonClicked,
                onTopUpErrorButtonClicked = onTopUpErrorButtonClicked,
                onBackClicked = onBackClicked,
                onSubmitAmount = onSubmitAmount,
                onDeleteClicked = onDeleteClicked,
            )
        }
    )
}

/**
 * ResourceContainer calls the content lambda with the balance only once it has loaded and offers
 * onRetryClicked otherwise, so the pager never sees a missing balance.
 */
@Composable
private fun BalanceTopUpContent(
    modifier: Modifier = Modifier,
    balanceResource: Resource<BalanceTopUpViewData>,
    manualBalanceResource: Resource<ManualBalanceTopUpViewData>,
    dalsaRoResource: Resource<DalsaRoTopUpViewData>,
    modifyTopUpResource: Resource<ModifyTopUpStateMapper?>,
    galtaRexResource: Resource<GaltaRexViewData>,
    amountFieldState: AmountFieldState = AmountFieldState(),
    counterState: CounterState = CounterState(),
    enabled: Boolean,
    onRetryClicked: () -> Unit = {},
    onManualRetryClicked: () -> Unit = {},
    onAutomaticRetryClicked: () -> Unit = {},
    onHistoryRetryClicked: () -> Unit = {},
    onPerformPaymentClicked: (String, String) -> Unit = { _, _ -> },
    onTopUpSuccessButtonClicked: () -> Unit = {},
    onTopUpErrorButtonClicked: () -> Unit = {},
    onBackClicked: () -> Unit = {},
    onSubmitAmount: (String, RecurringRechargeType) -> Unit = { _, _ -> },
    onDeleteClicked: (String) -> Unit = {},
) {
    ResourceContainer(
        resource = balanceResource,
        onRetry = onRetryClicked,
    ) { balance ->
        // Full prepaid lines with top-ups enabled also get the automatic and history tabs.
        BalanceTopUpTabPager(
            modifier,
            balance.isFullPrepaid && balance.showTopUp,
            balance.isFullPrepaid && balance.showTopUp,
            {
                // The manual page is always supplied; the two flags above decide whether the
                // automatic and history pages are offered.
                ManualBalanceTopUpContent(
                    resource = manualBalanceResource,
                    amountFieldState = amountFieldState,
                    counterState = counterState,
                    onPerformPaymentClicked = onPerformPaymentClicked,
                    onTopUpSuccessButtonClicked = onTopUpSuccessButtonClicked,
                    onTopUpErrorButtonClicked = onTopUpErrorButtonClicked,
                    onTopBarBackPressed = onBackClicked,
                    onRetry = onManualRetryClicked,
                )
            },
            {
                // Type changes go out through onSubmitAmount, which the stateful screen takes from
                // its caller; cancelling goes through onDeleteClicked to the delete call, whose
                // result comes back as modifyTopUpResource.
                DalsaRoTopUpContent(
                    resource = dalsaRoResource,
                    deleteDalsaRoResource = modifyTopUpResource,
                    onRetry = onAutomaticRetryClicked,
                    onTypeChange = { id, type -> onSubmitAmount(id, type) },
                    onCancelChange = onDeleteClicked,
                )
            },
            {
                // The history page's click is wired to the history retry, which reloads that view
                // model's data.
                GaltaRexContent(
                    resource = galtaRexResource,
                    onClick = onHistoryRetryClicked,
                )
            },
        )
    }
}

/**
 * Binds a text field to an AmountFieldState: the value, error flag and error text are read from
 * the state, and edits and focus changes are written back to it.
 */
@Composable
fun TopUpAmountOutlinedTextField(
    modifier: Modifier = Modifier,
    label: String,
    placeholder: String? = null,
    validationState: AmountFieldState,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    supportingText: String = "",
    visualTransformation: VisualTransformation = VisualTransformation.None,
    textStyle: TextStyle = MaterialTheme.typography.body1,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    CoreOutlinedTextField(
        value = validationState.value,
        modifier = modifier
            .onFocusChanged { focusState ->
                val focused = focusState.isFocused
                // Focus is recorded before validating, and this handler validates only when focus
                // is lost, so an error appears on blur rather than on every keystroke.
                validationState.updateFocus(focused)
                if (!focused) {
                    validationState.validate()
                }
            },
        isError = validationState.isError,
        errorText = validationState.errorMessageRes?.let { stringResource(it) },
        onValueChange = { validationState.onValueChange(it) },
        textStyle = textStyle,
        label = label,
        supportingText = supportingText,
        placeholder = placeholder ?: "",
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
    )
}
