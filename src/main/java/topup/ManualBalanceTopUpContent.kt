/*
 * Renders the manual balance top-up screen inside a resource container that handles loading, retry
 * and placeholder data. Once view data arrives, ManualBalanceTopUpContent shows a payment result
 * when the payment response is in one of five result states, and otherwise shows the balance and
 * top-up area through showPaymentMethodContent. That area shows either a linked notice or
 * showPaymentForm, where the amount comes from a toggle group or a free-text field. The caller
 * passes in the CounterState and AmountFieldState; the toggle group and the field both write to
 * the same CounterState.
 */
package topup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.miletec.apps.network.balances.PaymentResponse
import com.miletec.apps.ui.ralsarex.home.prepaid.manual.ManualBalanceTopUpViewData
import com.miletec.apps.ui.utils.linkifyResources
import es.joimobile.mijoimobile.R
import app.ui.components.BodyText
import app.ui.components.AppTitle
import app.ui.components.ValueText
import app.ui.components.AppAnnotatedText
import app.ui.components.ButtonToggleGroup
import app.ui.components.QuantityWithCurrencyItem
import app.ui.components.ResourceContainer
import app.fixtures.PreviewData
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.paymentmethods.AmountFieldState
import app.paymentmethods.CounterState
import app.paymentmethods.TopUpAmountOutlinedTextField
import app.placeholders.LocalLoadingState
import app.placeholders.withPlaceholder
import app.ui.payment.PaymentResultContent
import buttons.ButtonSolidPrimarySmall
import app.text.AppColors
import app.text.HighlightSpec
import mini.Resource
import java.util.Currency

/**
 * The amountFieldState and counterState defaults are Kotlin default arguments, so a new instance
 * is built on each call that omits them. A caller that needs the selected amount to last across
 * recompositions has to pass its own instances. bundlePreview only controls the extra button shown
 * after a successful payment.
 */
@Composable
fun ManualBalanceTopUpContent(
    modifier: Modifier = Modifier,
    resource: Resource<ManualBalanceTopUpViewData>,
    amountFieldState: AmountFieldState = AmountFieldState(),
    counterState: CounterState = CounterState(),
    onTopUpSuccessButtonClicked: () -> Unit,
    onTopUpErrorButtonClicked: () -> Unit,
    onPerformPaymentClicked: (String, String) -> Unit,
    onTopBarBackPressed: () -> Unit,
    onRetry: () -> Unit = {},
    bundlePreview: Boolean = false
) {
    // The placeholder view data is passed to the container together with the real resource.
    // onRetry defaults to a no-op, so retry does nothing unless the caller supplies it.
    ResourceContainer(
        resource = resource,
        onRetry = onRetry,
        placeholder = PreviewData.PrepaidPreview.manualPrepaid,
        content = { viewData ->
            val paymentResponse = viewData.paymentResponse
            if (paymentResponse != null) {
                // Only these five states count as a finished payment. Any other state falls to the
                // else branch and shows the form again, just as a null response does.
                when (paymentResponse.state) {
                    PaymentResponse.State.AUTHORISED,
                    PaymentResponse.State.CAPTURED,
                    PaymentResponse.State.ERROR,
                    PaymentResponse.State.REFUSED,
                    PaymentResponse.State.CANCELLED -> {
                        Column {
                            // Every argument is evaluated before the call, so the success
                            // description is built even for error, refused or cancelled states.
                            // This includes Currency.getInstance, which throws
                            // IllegalArgumentException for a currency code it does not recognise.
                            PaymentResultContent(
                                paymentResponse = paymentResponse,
                                paymentSuccessTitle = stringResource(R.string.topup_success_title),
                                paymentSuccessDescription = stringResource(
                                    R.string.topup_success_text,
                                    formatCurrency(
                                        paymentResponse.paymentAmount.amount,
                                        Currency.getInstance(paymentResponse.paymentAmount.currencyCode)
                                    ),
                                    paymentResponse.msisdn
                                ),
                                paymentSuccessActionText = stringResource(R.string.topup_success_button),
                                onPaymentSuccessActionClicked = onTopUpSuccessButtonClicked,
                                modifier = modifier,
                                paymentErrorTitle = stringResource(R.string.topup_ko_title),
                                paymentErrorDescription = stringResource(R.string.topup_ko_text),
                                paymentErrorActionText = stringResource(R.string.general_retry),
                                onPaymentErrorActionClicked = onTopUpErrorButtonClicked
                            )
                            // The bundle button needs both conditions: bundlePreview set, and a
                            // state of AUTHORISED or CAPTURED. For example, bundlePreview true
                            // with REFUSED shows only the result content. The button's click calls
                            // onTopBarBackPressed, not a purchase callback.
                            if (bundlePreview && (paymentResponse.state == PaymentResponse.State.AUTHORISED || paymentResponse.state == PaymentResponse.State.CAPTURED)) {
                                ButtonSolidPrimarySmall(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(AppColors.palette.contentBackground)
                                        .padding(horizontal = 24.dp)
                                        .padding(bottom = 24.dp),
                                    text = stringResource(
                                        R.string.bundle_purchase_title
                                    ),
                                    onClick = onTopBarBackPressed
                                )
                            }
                        }
                    }
                    else -> {
                        // This call is identical to the one in the null-response branch.
                        showPaymentMethodContent(viewData = viewData, amountFieldState = amountFieldState, counterState = counterState,
                            onPerformPaymentClicked = onPerformPaymentClicked, modifier = modifier)
                    }
                }
            } else {
                showPaymentMethodContent(viewData = viewData, amountFieldState = amountFieldState, counterState = counterState,
                    onPerformPaymentClicked = onPerformPaymentClicked, modifier = modifier)
            }
        }
    )
}

/**
 * Builds three nested Columns. The outer one fills the width on the content background. The first
 * inner one puts the balance on the surface colour. The second holds either the form or the
 * notice. The caller's modifier applies only to the outer column.
 */
@Composable
private fun showPaymentMethodContent(
    modifier: Modifier = Modifier,
    viewData: ManualBalanceTopUpViewData,
    amountFieldState: AmountFieldState,
    counterState: CounterState,
    onPerformPaymentClicked: (String, String) -> Unit
) {
    Column(modifier.fillMaxWidth().background(AppColors.palette.contentBackground)) {
        Column(Modifier.fillMaxWidth().background(AppColors.palette.surface)) {
            Column(Modifier.padding(16.dp)) {
                AppTitle(Modifier.withPlaceholder(), stringResource(R.string.widget_prepaid_balance_title))
                QuantityWithCurrencyItem(Modifier.withPlaceholder(), viewData.balance)
            }
        }
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            // The form needs both the showTopUp flag and the payment methods. If either is
            // missing, the linked message is shown instead.
            if (!(viewData.showTopUp && (viewData.paymentMethodsApiResponse != null))) {
                showNoPaymentOptionsMessage()
            } else {
                // The product id from the view data is the value shown and passed on as the phone
                // number.
                showPaymentForm(amountFieldState = amountFieldState, counterState = counterState,
                    phoneNumber = viewData.productId, onPerformPaymentClicked = onPerformPaymentClicked)
            }
        }
    }
}

/**
 * Builds the notice from three string resources: the text, the URL and the link text. The link is
 * styled with the link colour and bold weight.
 */
@Composable
private fun showNoPaymentOptionsMessage() {
    AppAnnotatedText(
        linkifyResources(
            R.string.topup_coming_soon_text, R.string.general_topup_url,
            R.string.topup_coming_soon_link, AppColors.palette.link,
            FontWeight.Bold, false
        ),
        modifier = Modifier.withPlaceholder(highlightColor = HighlightSpec.highlightColor),
        lineHeight = 24.sp,
        style = MaterialTheme.typography.body1
    )
}

@Composable
private fun showPaymentForm(
    amountFieldState: AmountFieldState = AmountFieldState(),
    counterState: CounterState = CounterState(),
    phoneNumber: String,
    onPerformPaymentClicked: (String, String) -> Unit
) {
    // Both the focus manager and the keyboard controller are read during composition so the toggle
    // handler and the Done action can use them. The keyboard controller may be null, which is why
    // every hide call uses ?.
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    BodyText(
        text = stringResource(R.string.topup_phone_number_title), modifier = Modifier
            .padding(4.dp, 4.dp).withPlaceholder()
    )
    ValueText(text = phoneNumber, modifier = Modifier.padding(4.dp, 4.dp).withPlaceholder())
    BodyText(
        text = stringResource(R.string.topup_amount_title),
        modifier = Modifier.padding(4.dp, 20.dp, bottom = 12.dp, end = 4.dp).withPlaceholder()
    )
    // The preset amounts are parsed from a string array on each composition. An entry that is not
    // a whole number throws NumberFormatException here.
    val amounts = stringArrayResource(R.array.prepaid_balance_button_toggle_values).map { it.toInt() }
    // A toggle is drawn as selected when its value equals counterState.count, so a count of 0
    // leaves none selected. The handler clears focus before storing the amount. If the free field
    // had focus, its focus handler resets the count to 0 first, and the chosen amount is then
    // stored over that reset.
    ButtonToggleGroup(options = amounts, selected = counterState.count,
        onOptionSelected = { amount ->
            focusManager.clearFocus()
            keyboard?.hide()
            counterState.select(amount)
        })
    // The label is read once, so the button text and the second argument of the payment callback
    // are the same string.
    val continueLabel = stringResource(R.string.topup_continue_button)

    TopUpAmountOutlinedTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .withPlaceholder()
            // Any focus change on the free amount field resets the toggle selection
            .onFocusChanged { counterState.select(0) },
        label = stringResource(R.string.topup_other_amount_label),
        validationState = amountFieldState,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            focusManager.clearFocus()
            keyboard?.hide()
        })
    )
    // The button is disabled while LocalLoadingState is true, and its own loading flag is always
    // false. The click passes the phone number and the label but no amount, so the amount has to
    // come from the shared state objects.
    ButtonSolidPrimarySmall(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        text = continueLabel,
        enabled = !LocalLoadingState.current,
        loading = false,
        onClick = { onPerformPaymentClicked(phoneNumber, continueLabel) }
    )
}
