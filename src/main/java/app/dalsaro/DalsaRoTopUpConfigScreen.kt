/*
 * Builds the automatic top-up configuration screen on two view-model streams: the loaded view data
 * and the result of adding a top-up. The screen shows the loaded data through ResourceContainer,
 * retrying with loadData(productId), and hands the form to DalsaRoTopUpConfigContent. That content
 * keeps the amount, the day or threshold and the chosen card as local Compose state. Saving builds
 * an AutomaticTopUpRequest and passes it to addAutomaticTopUp, and when that stream reports
 * success the screen calls onBack.
 */
package app.dalsaro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.balances.effects.AutomaticTopUpRequest
import app.balances.effects.CardData
import app.paymentmethods.AmountFieldState
import app.paymentmethods.TopUpAmountOutlinedTextField
import app.ui.components.AppScaffold
import app.ui.components.Heading5
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.payment.PaymentMethodBox
import app.validation.CoreOutlinedTextField
import buttons.ButtonSolidSecondaryLarge
import com.miletec.apps.network.balances.RecurringRechargeType
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpConfigViewData
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpConfigViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * The configuration of an automatic top-up of [type] for [productId]: the amount, the day of the month
 * (SCHEDULED) or the balance under which it runs (THRESHOLD), and the card that pays it. Saving adds it and,
 * once the server has it, goes back; [onAddPaymentMethod] opens the payment methods when there is no card.
 */
@Composable
fun DalsaRoTopUpConfigScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: DalsaRoTopUpConfigViewModel,
    type: RecurringRechargeType,
    productId: String,
    onBack: () -> Unit = {},
    onAddPaymentMethod: () -> Unit = {},
) {
    viewModel.trackViewModelLifecycle(keys = *arrayOf(type, productId))
    val resource by viewModel.liveData.observeAsState(Resource.a())
    val addResource by viewModel.addAutomaticTopUpLiveData.observeAsState(Resource.a())
    // Keyed on isSuccess, the effect reruns only when the flag changes and calls onBack only when
    // it turns true, so going back happens once per success rather than on every recomposition.
    LaunchedEffect(addResource.isSuccess) { if (addResource.isSuccess) onBack() }
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = { SingleTextAppTopBar(title = stringResource(R.string.topup_title), onNavigationClick = onBack) },
    ) {
        // A failed load can be retried, and the retry reloads only this productId.
        ResourceContainer(resource = resource, onRetry = { viewModel.loadData(productId) }) { viewData ->
            DalsaRoTopUpConfigContent(viewData, saving = addResource.isLoading, onAddPaymentMethod) {
                // Saving only sends the request; while it runs, the loading state of addResource
                // disables the form's button, and success is picked up by the effect above.
                viewModel.addAutomaticTopUp(it)
            }
        }
    }
}

@Composable
fun DalsaRoTopUpConfigContent(
    viewData: DalsaRoTopUpConfigViewData,
    saving: Boolean,
    onAddPaymentMethod: () -> Unit,
    onSave: (AutomaticTopUpRequest) -> Unit,
) {
    val amount = remember { AmountFieldState() }
    var value by remember { mutableStateOf("") }
    // Without card data the list is empty, so no card is selected and saving stays disabled until
    // one is added through onAddPaymentMethod.
    val cards = viewData.cardData.orEmpty()
    // Keyed on cards, so a new card list resets the choice to its first card.
    var card by remember(cards) { mutableStateOf<CardData?>(cards.firstOrNull()) }
    // A day of the month runs from 1 to 28 so that every month has it; a threshold is a whole amount.
    val parsedValue = value.toIntOrNull()?.takeIf {
        // For example, with SCHEDULED "15" parses to 15 while "31" or "0" gives null; with
        // THRESHOLD any positive number passes. An empty field, or one too long for an Int, also
        // gives null.
        if (viewData.type == RecurringRechargeType.SCHEDULED) it in 1..28 else it > 0
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .testTag("dalsaRoTopUpConfigContent"),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Heading5(
            text = stringResource(
                when (viewData.type) {
                    RecurringRechargeType.SCHEDULED -> R.string.topup_automatic_scheduled_title
                    RecurringRechargeType.THRESHOLD -> R.string.topup_automatic_threshold_title
                }
            )
        )
        TopUpAmountOutlinedTextField(
            label = stringResource(R.string.topup_amount_title),
            validationState = amount,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        // Non-digits are dropped as they are typed, so the field never holds a sign or a
        // separator.
        CoreOutlinedTextField(
            value = value,
            onValueChange = { value = it.filter(Char::isDigit) },
            label = stringResource(
                when (viewData.type) {
                    RecurringRechargeType.SCHEDULED -> R.string.topup_automatic_day_label
                    RecurringRechargeType.THRESHOLD -> R.string.topup_automatic_threshold_label
                }
            ),
            placeholder = "",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        Heading5(text = stringResource(R.string.topup_automatic_payment_method))
        PaymentMethodBox(cards = cards, selectedCard = card, onSelect = { card = it }, onAdd = onAddPaymentMethod)
        // The button is enabled only when nothing is being saved, a card is chosen, the day or
        // threshold has parsed, and the amount is filled and valid; the two non-null assertions in
        // onClick rely on these checks.
        ButtonSolidSecondaryLarge(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.topup_continue_button),
            enabled = !saving && card != null && parsedValue != null && amount.value.isNotEmpty() && amount.isValid,
            loading = saving,
            onClick = {
                onSave(AutomaticTopUpRequest(card!!.id, viewData.type, amount.value.toInt(), parsedValue!!))
            },
        )
    }
}
