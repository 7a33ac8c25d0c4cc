/*
 * Builds the screen where a user turns a usage alert for one subscription on or off, or changes
 * it, for data, calls or extra charges. The stateful overload watches the view model's live data
 * and passes a callback to the stateless overload, which wraps the content in a scaffold with a
 * top bar. The content prefills an amount field from the stored setting and checks it with
 * AmountFormState. It converts the amount to its stored unit and sends the raw number and an
 * enable flag back up. The stateful callback then shows a snackbar and calls
 * setupConsumptionNotification.
 */
package rm

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.text.AppTheme
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import com.miletec.apps.ui.ralsarex.usernotifications.consumption.ConsumptionNotificationViewModel
import com.miletec.apps.ui.ralsarex.usernotifications.consumption.DormeVikViewData
import com.miletec.apps.ui.utils.LifecycleEffect
import com.miletec.apps.ui.utils.PermissionChecker
import com.miletec.apps.ui.utils.showPermissionRationale
import app.ui.components.AppScaffold
import app.ui.components.BodyText
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.components.TitleText
import app.core.MoneyAndTimeFormatter
import app.core.UsageAmount
import app.core.gigabytesToBytes
import app.core.megabytesToBytes
import buttons.ButtonOutlineDefaultLarge
import buttons.PrimaryButton
import ui.ralsarex.components.renderPhoneNumberHeader
import kotlinx.coroutines.launch
import mini.Resource
import renmelor.AmountFormState
import app.placeholders.placeholder
import app.ui.spacers.VerticalSpacer
import app.validation.CoreOutlinedTextField
import java.math.BigDecimal
import es.joimobile.mijoimobile.R

/**
 * Stateful entry point. It turns the view model's live data into a Resource and defines what
 * happens when the user confirms or disables a notification.
 */
@Composable
fun ConsumptionNotificationConfigScreen(
    viewModel: ConsumptionNotificationViewModel,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    subscriptionId: String,
    productId: String,
    userNotificationType: UserNotificationType,
    onBackClick: () -> Unit = {},
) {
    // The subscription, product and notification type are passed as keys to LifecycleEffect
    // together with the view model.
    LifecycleEffect(viewModel, keys = *arrayOf(subscriptionId, productId, userNotificationType))

    val consumptionNotificationViewData by viewModel.liveData.observeAsState(Resource.a())

    val coroutineScope = rememberCoroutineScope()

    val context = LocalContext.current

    ConsumptionNotificationConfigScreen(
        scaffoldState = scaffoldState,
        resource = consumptionNotificationViewData,
        productId = productId,
        userNotificationType = userNotificationType,
        onValueChange = { inputAmountValue, enable ->
            if (enable) { // user is enabling the notification
                // Builds the amount text shown in the snackbar. It expects the content to pass a
                // Long for DATA and CALLS and a Double for ADDITIONAL_CHARGES, because any other
                // type makes the casts below throw.
                val valueString = when (userNotificationType) {
                    UserNotificationType.DATA -> {
                        val dataInt = (inputAmountValue as Long)
                        // The bytes are shown in GB or MB depending on what
                        // MoneyAndTimeFormatter.isGigabytes decides for this byte count. The
                        // snackbar unit therefore does not have to match the unit the user typed
                        // in.
                        if (MoneyAndTimeFormatter.isGigabytes(dataInt)) { // In GB's
                            val dataGB =
                                UsageAmount(
                                    MoneyAndTimeFormatter.bytesToGigabytes(dataInt),
                                    UsageAmount.DataUnit.GB
                                )
                            dataGB.format(0)
                        } else { // In MB's
                            val dataMB =
                                UsageAmount(
                                    MoneyAndTimeFormatter.bytesToMegabytes(dataInt),
                                    UsageAmount.DataUnit.MB
                                )
                            dataMB.format(0)
                        }
                    }
                    UserNotificationType.CALLS -> {
                        // The Long minute count is narrowed to Int for UsageAmount, so values
                        // beyond the Int range would wrap.
                        val minutesInt = (inputAmountValue as Long).toInt()
                        val minutes =
                            UsageAmount(
                                minutesInt,
                                UsageAmount.DataUnit.MIN
                            )
                        minutes.format(0)
                    }
                    UserNotificationType.ADDITIONAL_CHARGES -> {
                        // The Double amount is wrapped in a BigDecimal and formatted with the
                        // default currency, which is the same currency whose symbol appears in the
                        // field label.
                        val additionalChargesDouble = (inputAmountValue as Double)
                        val additionalCharges = MoneyAndTimeFormatter.formatMoney(
                            BigDecimal(additionalChargesDouble),
                            MoneyAndTimeFormatter.defaultCurrency()
                        )
                        additionalCharges
                    }
                }

                // showSnackbar is a suspend function that waits until the snackbar is dismissed.
                // Launching it in the composition's scope keeps the callback from blocking, so
                // setupConsumptionNotification runs straight away without waiting for the message.
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(
                        context.getString(
                            R.string.notifications_form_enable_snackbar,
                            valueString
                        )
                    )
                }
            } else { // user is disabling the notification
                // Disabling shows a fixed message with no amount in it. The value passed on is
                // still the stored amount, or 0L when there is none.
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(
                        context.getString(R.string.notifications_form_disable_snackbar)
                    )
                }
            }
            viewModel.setupConsumptionNotification(
                context, subscriptionId, productId, userNotificationType, inputAmountValue, enable
            )
        },
        onBackClick = onBackClick
    )
}

/**
 * Stateless overload that only lays out the scaffold and top bar. ResourceContainer gets the
 * resource and calls the content lambda with the unwrapped DormeVikViewData.
 */
@Composable
fun ConsumptionNotificationConfigScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<DormeVikViewData>,
    productId: String,
    userNotificationType: UserNotificationType,
    onValueChange: (Any, Boolean) -> Unit = { _, _ -> },
    onBackClick: () -> Unit = {},
) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onBackClick,
                title = stringResource(R.string.notifications_navbar_title),
                showNavigationIcon = true
            )
        }
    ) {
        // The content lambda receives the DormeVikViewData held by the resource as it.
        ResourceContainer(
            resource = resource,
            content = {
                ConsumptionNotificationContent(
                    productId = productId,
                    dormeVikViewData = it,
                    userNotificationType = userNotificationType,
                    onValueChange = onValueChange
                )
            }
        )
    }
}

/**
 * Renders the header, texts, amount field and action button. It decides between enable, update and
 * disable by comparing the field text with the stored value, and it reports the chosen amount
 * through onValueChange.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalPermissionsApi::class)
@Composable
fun ConsumptionNotificationContent(
    productId: String,
    dormeVikViewData: DormeVikViewData,
    userNotificationType: UserNotificationType,
    onValueChange: (Any, Boolean) -> Unit = { _, _ -> },
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Takes the first configuration entry whose type matches this screen. The result is null when
    // the config, its list or a matching entry is missing.
    val userNotificationData = dormeVikViewData.userNotificationsConfig
        ?.userNotificationDataMap
        ?.firstOrNull { it.type == userNotificationType }

    // The form state is remembered without keys, so it is built once with the maximum truncated to
    // Int. Later changes to maxConsumptionValue do not rebuild it or its limit.
    val amountFormState = remember {
        AmountFormState(dormeVikViewData.maxConsumptionValue?.value?.toInt())
    }
    // When no entry exists the notification counts as disabled, so the screen offers the enable
    // button.
    val notificationEnabled = userNotificationData?.enabled ?: false
    // DATA amounts are entered in the unit of the plan maximum, GB when there is none.
    val dataUnit = dormeVikViewData.maxConsumptionValue?.takeIf { it.value > 0 }?.unit

    // Prefill the input with the currently configured amount
    if (userNotificationData != null) {
        // The Unit key makes this run once, when an entry first exists. Later recompositions do
        // not overwrite what the user has typed.
        LaunchedEffect(Unit) {
            amountFormState.update(userNotificationData.value.formatNotificationValue(userNotificationType, dataUnit))
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        renderPhoneNumberHeader(productId)
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.divider
        )
        Column(modifier = Modifier.padding(16.dp)) {
            val title = stringResource(
                when (userNotificationType) {
                    UserNotificationType.DATA -> R.string.notifications_data_consumption_title
                    UserNotificationType.CALLS -> R.string.notifications_calls_consumption_title
                    UserNotificationType.ADDITIONAL_CHARGES -> R.string.notifications_additional_charges_consumption_title
                }
            )
            // Typed as Any because DATA and CALLS give a DataUnit while charges give the currency
            // symbol string. Each one is inserted into the field label the same way.
            val units: Any = when (userNotificationType) {
                UserNotificationType.DATA -> dormeVikViewData.maxConsumptionValue
                    ?.takeIf { it.value > 0 }
                    ?.unit
                    ?: UsageAmount.DataUnit.GB
                UserNotificationType.CALLS -> UsageAmount.DataUnit.MIN
                UserNotificationType.ADDITIONAL_CHARGES -> MoneyAndTimeFormatter.defaultCurrency().symbol
            }
            val maxAmount = stringResource(R.string.notifications_form_input_text, units)

            TitleText(title, Modifier.placeholder())

            VerticalSpacer(height = 8.dp)

            BodyText(
                Modifier.placeholder(),
                stringResource(R.string.notifications_form_text, productId)
            )

            VerticalSpacer(height = 16.dp)

            // These values are read during composition, so the field and its error redraw when the
            // form state changes.
            val inputText = amountFormState.value()
            val isError = amountFormState.isError()
            // number() returns a string resource id for the current error, or null. The max error
            // is formatted with the plan maximum, so that message relies on maxConsumptionValue
            // being non-null.
            val errorMessage = amountFormState.number()?.let { errorRes ->
                if (errorRes == R.string.notifications_form_amount_max_error) {
                    stringResource(
                        errorRes,
                        dormeVikViewData.maxConsumptionValue?.format(0)!!
                    )
                } else {
                    stringResource(errorRes)
                }
            }

            CoreOutlinedTextField(
                modifier = Modifier
                    .placeholder()
                    .onFocusChanged { focusState ->
                        val focused = focusState.isFocused
                        // The form state is told about every focus change. onFocusLost runs only
                        // on the change to unfocused, for example after Done clears focus.
                        amountFormState.setFocused(focused)
                        if (!focused) {
                            amountFormState.onFocusLost()
                        }
                    },
                value = inputText,
                onValueChange = { amountFormState.update(it) },
                label = maxAmount,
                placeholder = "",
                errorText = errorMessage,
                isError = isError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                    }
                )
            )

            // Asks for the first notification permission and shows the rationale text. Without
            // that permission the screen renders no action button at all.
            val permissionState = showPermissionRationale(
                context,
                PermissionChecker.NOTIFICATION_PERMISSIONS.first(),
                stringResource(R.string.notifications_form_permission_error)
            )

            if (permissionState.status.isGranted) {
                VerticalSpacer(height = 16.dp)
                // The disable button appears only while the notification is enabled and the field
                // still shows exactly the stored value in its display form. Editing the text
                // switches to the primary button.
                if (notificationEnabled &&
                    amountFormState.value() == userNotificationData?.value
                        ?.formatNotificationValue(userNotificationType, dataUnit).toString()
                ) {
                    ButtonOutlineDefaultLarge(
                        Modifier
                            .placeholder()
                            .fillMaxWidth(),
                        stringResource(R.string.notifications_form_button_disable)
                    ) {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        // Recovers the raw stored value with the type the stateful callback
                        // expects. It falls back to 0L when no entry exists.
                        val currentValue: Number? = when (userNotificationType) {
                            UserNotificationType.DATA,
                            UserNotificationType.CALLS -> userNotificationData?.value as Long?
                            UserNotificationType.ADDITIONAL_CHARGES -> userNotificationData?.value as Double?
                        }
                        onValueChange(currentValue ?: 0L, false)
                    }
                } else {
                    // The label becomes update only for an enabled notification whose field text
                    // differs from the stored value. Otherwise the button says enable.
                    val buttonText = if (notificationEnabled &&
                        userNotificationData != null &&
                        amountFormState.value() != userNotificationData.value.formatNotificationValue(userNotificationType, dataUnit)
                    ) {
                        stringResource(R.string.notifications_form_button_update)
                    } else {
                        stringResource(R.string.notifications_form_button_enable)
                    }
                    PrimaryButton(
                        Modifier
                            .placeholder()
                            .fillMaxWidth(),
                        buttonText
                    ) {
                        // validate runs first so that isValid and the error shown reflect the text
                        // at the moment of the click. An invalid amount sends nothing.
                        amountFormState.validate()
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        if (amountFormState.isValid) {
                            val inputAmount = amountFormState.value().toDouble()
                            // Convert the entered amount to the unit in which the notification is stored
                            val amount: Number = when {
                                userNotificationType == UserNotificationType.DATA &&
                                    dormeVikViewData.maxConsumptionValue
                                        ?.takeIf { it.value > 0 }
                                        ?.unit == UsageAmount.DataUnit.MB ->
                                    inputAmount.megabytesToBytes()
                                userNotificationType == UserNotificationType.DATA ->
                                    inputAmount.gigabytesToBytes()
                                userNotificationType == UserNotificationType.ADDITIONAL_CHARGES -> inputAmount
                                else -> inputAmount.toLong()
                            }
                            onValueChange(amount, true)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Turns a stored value back into the digits used to fill the field and to compare with it. It
 * casts the receiver according to type, so a DATA value must be a Long and a charges value a
 * Double.
 */
private fun Any?.formatNotificationValue(type: UserNotificationType, dataUnit: UsageAmount.DataUnit?): String {
    return when (type) {
        UserNotificationType.DATA -> {
            val dataInt = this as Long
            // In the unit of the label and of the conversion on save: MB when dataUnit is MB.
            val dataData = if (dataUnit != UsageAmount.DataUnit.MB) { // In GB's
                MoneyAndTimeFormatter.bytesToGigabytes(dataInt)
            } else { // In MB's
                MoneyAndTimeFormatter.bytesToMegabytes(dataInt)
            }
            // toInt drops any fraction, so the field and the comparison only ever see whole GB or
            // MB.
            dataData.toInt().toString()
        }
        // Minutes are already whole numbers, so the Long's own text is used, for example 120L
        // gives "120".
        UserNotificationType.CALLS -> this.toString()
        UserNotificationType.ADDITIONAL_CHARGES -> {
            val dataDouble = this as Double
            // Charges are truncated toward zero, so a stored 12.75 fills the field with "12".
            // Confirming that text unchanged therefore shows the disable button, not update.
            dataDouble.toInt().toString()
        }
    }
}
