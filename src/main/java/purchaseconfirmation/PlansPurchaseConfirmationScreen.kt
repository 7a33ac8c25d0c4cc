/*
 * Renders the plan purchase confirmation screen. It observes the view model's resource, shows the
 * chosen plan's name, price, allowances and a balance-dependent call to action, and switches to a
 * payment result once the purchase finishes. Data flows from the view model's liveData through
 * screen into scaffold and then resourceContent, which picks either the result body or content;
 * content draws the plan through bonusTextComponent and spendableContent. User actions travel back
 * up as lambdas that screen binds to view model calls, and several branches report analytics once
 * through LaunchedEffect keyed on Unit.
 */
package purchaseconfirmation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.ButtonSolidSecondaryLarge
import app.ui.cards.CardContainer
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogData
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogSpendable
import com.miletec.apps.ui.ralsarex.plans.confirmation.PlansPurchaseConfirmationViewData
import com.miletec.apps.ui.ralsarex.plans.confirmation.PlansPurchaseConfirmationViewModel
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.buildLinkAnnotatedString
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.text.style.TextAlign
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.text.TextStyles
import app.ui.components.BodyText
import app.ui.components.Heading4
import app.ui.components.bodyHighEmphasisLeft
import app.ui.components.bodySmallHighEmphasisLeft
import es.joimobile.mijoimobile.R
import java.math.BigDecimal
import mini.Resource
import app.ui.payment.PaymentResultBody
import app.placeholders.LocalLoadingState
import app.placeholders.withPlaceholder
import app.ui.planitem.OneLineImagePlanItem
import app.fixtures.PreviewData
import service.ServiceType
import app.ui.spacers.VerticalSpacer
import app.text.AppTheme
import app.usage.ConsumptionUnit
import app.usage.costOf
import app.util.isAnyOf
import app.util.removeWhitespace

/**
 * Entry point that owns the view model wiring, while the composables below it take only a Resource
 * and lambdas, so they can render without a view model. A purchase click sends the add-to-cart
 * analytics for the plan and then calls purchasePlan. A dismissal calls clearPurchaseResponse
 * before onBack.
 */
@Composable
fun screen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    title: String?,
    subtitle: String?,
    message: String?,
    planId: String,
    viewModel: PlansPurchaseConfirmationViewModel,
    onBack: () -> Unit = {},
    onTopUp: () -> Unit = {}
) {
    // title, subtitle and message are used here only as lifecycle keys, together with planId; none
    // of them is rendered by this screen.
    trackViewModelLifecycle(viewModel, keys = *arrayOf(message, subtitle, title, planId))
    // Until the live data emits, the screen composes with Resource.a() as its initial value.
    val resource by viewModel.liveData.observeAsState(Resource.a())
    // onDetail is bound to the detail-view analytics and reaches content under the parameter name
    // onError, where it fires once with the plan. onMessage carries error labels to the error
    // analytics.
    scaffold(
        scaffoldState = scaffoldState,
        resource = resource,
        onDismiss = {
            viewModel.clearPurchaseResponse()
            onBack()
        },
        onPurchase = {
            viewModel.sendPlanScreenAnalyticsAddToCart(it)
            viewModel.purchasePlan()
        },
        onTopUp = onTopUp,
        onDetail = viewModel::sendShowPlansPurchaseScreenAnalyticsDetail,
        onMessage = viewModel::sendPlanScreenAnalyticsError
    )
}

/**
 * The top bar's navigation click is the same onDismiss that screen builds, so leaving by the top
 * bar also clears the purchase response before going back.
 */
@Composable
fun scaffold(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<PlansPurchaseConfirmationViewData>,
    onDismiss: () -> Unit = {},
    onPurchase: (PlansCatalogData) -> Unit = {},
    onTopUp: () -> Unit = {},
    onDetail: (PlansCatalogData) -> Unit = {},
    onMessage: (String) -> Unit = {}
) = AppScaffold(
    scaffoldState = scaffoldState,
    topBar = {
        SingleTextAppTopBar(
            title = stringResource(R.string.bundle_purchase_title),
            onNavigationClick = onDismiss
        )
    }
) {
    // onDetail is passed positionally into the onError slot of resourceContent.
    resourceContent(resource, onPurchase, onTopUp, onDetail, onMessage)
}

/**
 * Shows the payment result once the purchase status is SUCCESS or ERROR, and otherwise the
 * confirmation content. Both result descriptions are built whatever the outcome. viewData.plan
 * must therefore be non-null for ERROR as well as SUCCESS, or the !! throws.
 */
@Composable
fun resourceContent(
    resource: Resource<PlansPurchaseConfirmationViewData>,
    onPurchase: (PlansCatalogData) -> Unit = {},
    onTopUp: () -> Unit = {},
    onError: (PlansCatalogData) -> Unit = {},
    onMessage: (String) -> Unit = {}
) {
    // The preview confirmation is given to ResourceContainer as placeholder view data. The
    // withPlaceholder modifiers in content apply to it.
    ResourceContainer(
        resource = resource,
        placeholder = PreviewData.PlanConfirmationPreview.planConfirmation,
        content = { viewData ->
            // A finished purchase (successful or failed) shows the result instead of the confirmation
            if (viewData.purchaseConfirmationCompletedStatus.isAnyOf(PurchaseConfirmationStatus.SUCCESS, PurchaseConfirmationStatus.ERROR)) {
                val isSuccess = viewData.purchaseConfirmationCompletedStatus == PurchaseConfirmationStatus.SUCCESS
                // Keyed on Unit, this effect runs once when the result branch enters composition,
                // not on every recomposition. On ERROR it reports the status name to onMessage; on
                // SUCCESS it does nothing.
                LaunchedEffect(Unit) {
                    if (!isSuccess) onMessage(viewData.purchaseConfirmationCompletedStatus.name)
                }
                // Neither outcome gets action text, and both action callbacks are empty, so the
                // result is display-only; the user leaves it through the top bar's onDismiss.
                PaymentResultBody(
                    isSuccess = isSuccess,
                    paymentSuccessTitle = stringResource(R.string.bundle_purchase_success_title),
                    paymentSuccessDescription = stringResource(
                        R.string.bundle_purchase_success_text,
                        formatCurrency(viewData.plan!!.price.totalAmount, currency = euro)
                    ),
                    paymentSuccessActionText = null,
                    paymentErrorTitle = stringResource(R.string.bundle_purchase_error_title),
                    paymentErrorDescription = stringResource(R.string.bundle_purchase_error_text),
                    paymentErrorActionText = null,
                    onPaymentSuccessActionClicked = {},
                    onPaymentErrorActionClicked = {}
                )
            } else {
                content(viewData, onPurchase, onTopUp, onError, onMessage)
            }
        }
    )
}

/**
 * Draws the confirmation for a plan and renders nothing when viewData.plan is null. The layout is
 * one scrolling column: a header with the name and price, a divider, the allowances followed by
 * one of three call-to-action blocks, and an information card.
 */
@Composable
private fun content(
    viewData: PlansPurchaseConfirmationViewData,
    onPurchase: (PlansCatalogData) -> Unit,
    onTopUp: () -> Unit,
    onError: (PlansCatalogData) -> Unit = {},
    onMessage: (String) -> Unit = {}
) {
    val plan = viewData.plan

    if (plan != null) {
        // Runs once each time this content enters composition and hands the plan to onError, which
        // screen binds to the detail-view analytics.
        LaunchedEffect(Unit) { onError(plan) }

        Column(
            Modifier
                .background(AppTheme.colors.background)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            Column(
                Modifier
                    .testTag("plansPurchaseConfirmationHeader")
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(16.dp)
            ) {
                heading2Center(Modifier.withPlaceholder(), plan.name)
                bonusTextComponent(plan)
            }
            Divider(Modifier.fillMaxWidth())
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(16.dp)
            ) {
                spendableContent(plan.spendables)
                VerticalSpacer(height = 8.dp)

                // Branch order sets precedence. A disabled payment method wins even when the
                // balance is also negative, and the top-up block appears only when the balance is
                // strictly negative. For example, a remainingBalance of -2.50 shows the top-up
                // button, while exactly zero falls through to the confirm text and pay button.
                when {
                    viewData.isDisabled -> {
                        bodyHighEmphasisLeft(
                            Modifier
                                .testTag("plansPurchaseConfirmationInfo")
                                .background(AppTheme.colors.errorBackground)
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            stringResource(R.string.bundle_purchase_payment_methods_error)
                        )
                        // Reported once per entry into this branch. The message is a fixed literal
                        // rather than a string resource, so the analytics label does not change
                        // with the device locale.
                        LaunchedEffect(Unit) { onMessage("Forma de pagos no disponible") }
                    }
                    // Comparison uses BigDecimal ordering, so the result does not depend on scale;
                    // a balance of -0.01 qualifies, and so does any more negative value.
                    viewData.remainingBalance < BigDecimal.ZERO -> {
                        bodySmallHighEmphasisLeft(
                            Modifier
                                .testTag("plansPurchaseConfirmationInfo")
                                .background(AppTheme.colors.accentBackground)
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            stringResource(R.string.bundle_purchase_recharge_text)
                        )

                        ButtonSolidSecondaryLarge(
                            Modifier
                                .testTag("plansPurchaseConfirmationInfoButton")
                                .padding(top = 16.dp, bottom = 8.dp)
                                .fillMaxWidth(),
                            text = stringResource(R.string.line_balance_topup_button),
                            onClick = onTopUp
                        )
                        // As in the disabled branch, a fixed literal label is sent once per entry
                        // into this branch.
                        LaunchedEffect(Unit) { onMessage("Saldo insuficiente") }
                    }
                    else -> {
                        // The confirm text embeds remainingBalance formatted in euros with the
                        // formatter's default decimals. The header price, by contrast, is
                        // formatted without decimals.
                        bodyHighEmphasisLeft(
                            Modifier
                                .testTag("plansPurchaseConfirmationInfo")
                                .background(AppTheme.colors.background)
                                .padding(horizontal = 16.dp, vertical = 12.dp)
                                .withPlaceholder(),
                            stringResource(
                                R.string.bundle_purchase_confirm_text,
                                formatCurrency(viewData.remainingBalance, currency = euro)
                            )
                        )
                        // enabled follows LocalLoadingState, so the button cannot be pressed while
                        // placeholder data is showing. The spinner follows the purchase status
                        // LOADING. A click passes the plan up to onPurchase.
                        ButtonSolidSecondaryLarge(
                            Modifier
                                .testTag("plansPurchaseConfirmationInfoButton")
                                .padding(top = 16.dp, bottom = 8.dp)
                                .fillMaxWidth(),
                            text = stringResource(R.string.bundle_purchase_pay_button),
                            enabled = !LocalLoadingState.current,
                            loading = viewData.purchaseConfirmationCompletedStatus == PurchaseConfirmationStatus.LOADING,
                            onClick = {
                                onPurchase(plan)
                            }
                        )
                    }
                }
            }
            Column(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxSize()
            ) {
                // Both the heading and the two info lines carry withPlaceholder, as the header
                // does, so they take part in the same loading placeholder treatment.
                Heading4(
                    stringResource(id = R.string.bundle_purchase_info_title),
                    Modifier.padding(16.dp).withPlaceholder()
                )
                CardContainer(
                    Modifier
                        .padding(horizontal = 16.dp)
                        .background(Color.White)
                ) {
                    Column(
                        Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The first info line takes plan.durationInDays as its format argument.
                        // The second line has no arguments.
                        BodyText(
                            Modifier.withPlaceholder(),
                            stringResource(id = R.string.bundle_purchase_info_text_01, plan.durationInDays)
                        )
                        BodyText(
                            Modifier.withPlaceholder(),
                            stringResource(id = R.string.bundle_purchase_info_text_02)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds the header line that combines price and duration. The total amount is formatted in euros
 * without decimals and stripped of whitespace. That same string is inserted into the
 * price-and-duration format and also given as the highlighted substring, so the highlight is keyed
 * by exactly the text that was inserted.
 */
@Composable
fun bonusTextComponent(plan: PlansCatalogData) {
    val currency =
        formatCurrency(
            plan.price.totalAmount,
            currency = euro,
            decimals = false
        )
    val price = currency.removeWhitespace()
    // The duration is itself a formatted plan_days resource, nested as the second argument of the
    // outer format.
    val shopFormat = stringResource(R.string.bundle_purchase_price_and_duration, price, stringResource(R.string.plan_days, plan.durationInDays))
    val placeholderModifier = Modifier.withPlaceholder()

    Text(
        text = buildLinkAnnotatedString(
            shopFormat, listOf(
                SubstringSpanStyle(shopFormat, TextStyles.body.toSpanStyle()),
                SubstringSpanStyle(price, TextStyles.highlight.toSpanStyle())
            )
        ),
        modifier = placeholderModifier
    )
}

/**
 * Renders one row per supported allowance, ordered by sorting on type. Kinds outside the six
 * handled ones are skipped with return@forEach, which emits neither a row nor its spacer. Each
 * handled row is followed by a 16dp spacer, including the last.
 */
@Composable
fun spendableContent(spendables: List<PlansCatalogSpendable>) {
    spendables.sortedBy { s -> s.type }.forEach { spendable ->
        var icon = R.drawable.ic_international_calls
        // Declared without a value. Every handled branch assigns both strings in both its limited
        // and unlimited paths, which satisfies definite assignment before they are read below; the
        // else path leaves before reading them.
        var spendAmountInfo: String
        var spendDetailsInfo: String
        // An amount of -1 marks an unlimited allowance
        when (spendable.type) {
            ServiceType.ServiceKind.DATA -> {
                icon = R.drawable.ic_data
                if (spendable.amount != -1L) {
                    // costOf converts a limited amount from raw bytes into a value with its own
                    // unit, which is printed with zero decimals. The number and the unit text fill
                    // separate placeholders of the details string.
                    val cost = costOf(ConsumptionUnit.BYTES, spendable.amount)
                    spendAmountInfo = cost.format(0)
                    spendDetailsInfo =
                        stringResource(R.string.bundle_purchase_details_data, spendAmountInfo, cost.unit.toString())
                } else {
                    spendAmountInfo = stringResource(R.string.plan_info_data_unlimited)
                    spendDetailsInfo = stringResource(R.string.bundle_purchase_details_data_unlimited, spendAmountInfo)
                }
            }
            ServiceType.ServiceKind.NATIONAL_CALLS -> {
                icon = R.drawable.ic_calls
                if (spendable.amount != -1L) {
                    // Call allowances are read as seconds. Every limited branch follows the same
                    // convert-then-format(0) pattern and differs only in unit and string
                    // resources.
                    val cost = costOf(ConsumptionUnit.SECONDS, spendable.amount)
                    spendAmountInfo = cost.format(0)
                    spendDetailsInfo = stringResource(
                            R.string.bundle_purchase_details_national_calls,
                            spendAmountInfo,
                            cost.unit.toString()
                        )

                } else {
                    spendAmountInfo = stringResource(R.string.plan_info_calls_unlimited)
                    spendDetailsInfo = stringResource(R.string.bundle_purchase_details_national_calls_unlimited, spendAmountInfo)
                }
            }
            ServiceType.ServiceKind.INTERNATIONAL_CALLS -> {
                // International calls share the generic unlimited-calls label with the other call
                // kinds but use their own details string.
                if (spendable.amount != -1L) {
                    val cost = costOf(ConsumptionUnit.SECONDS, spendable.amount)
                    spendAmountInfo = cost.format(0)
                    spendDetailsInfo = stringResource(
                            R.string.bundle_purchase_details_international_calls,
                            spendAmountInfo,
                            cost.unit.toString()
                        )

                } else {
                    spendAmountInfo = stringResource(R.string.plan_info_calls_unlimited)
                    spendDetailsInfo =
                        stringResource(R.string.bundle_purchase_details_international_calls_unlimited, spendAmountInfo)
                }
            }
            ServiceType.ServiceKind.NATIONAL_AND_INTERNATIONAL_CALLS -> {
                if (spendable.amount != -1L) {
                    val cost = costOf(ConsumptionUnit.SECONDS, spendable.amount)
                    spendAmountInfo = cost.format(0)
                    spendDetailsInfo =
                        stringResource(R.string.bundle_purchase_details_international_and_national_calls, spendAmountInfo, cost.unit.toString())

                } else {
                    spendAmountInfo = stringResource(R.string.plan_info_calls_unlimited)
                    spendDetailsInfo =
                        stringResource(
                            R.string.bundle_purchase_details_international_and_national_calls_unlimited, spendAmountInfo
                        )
                }
            }
            ServiceType.ServiceKind.CALLS_ONBRAND -> {
                icon = R.drawable.ic_onnet_calls
                if (spendable.amount != -1L) {
                    val cost = costOf(ConsumptionUnit.SECONDS, spendable.amount)
                    spendAmountInfo = cost.format(0)
                    spendDetailsInfo = stringResource(R.string.bundle_purchase_details_onbrand_calls, spendAmountInfo, cost.unit.toString())

                } else {
                    spendAmountInfo = stringResource(R.string.plan_info_calls_unlimited)
                    spendDetailsInfo = stringResource(R.string.bundle_purchase_details_onbrand_calls_unlimited, spendAmountInfo)
                }
            }
            ServiceType.ServiceKind.SMS -> {
                icon = R.drawable.ic_sms
                if (spendable.amount != -1L) {
                    // SMS allowances go through costOf with the SMS unit, so their number and unit
                    // text follow the same shape as data and calls.
                    val cost = costOf(ConsumptionUnit.SMS, spendable.amount)
                    spendAmountInfo = cost.format(0)
                    spendDetailsInfo = stringResource(
                            R.string.bundle_purchase_details_national_sms,
                            spendAmountInfo,
                            cost.unit.toString()
                        )

                } else {
                    spendAmountInfo = stringResource(R.string.plan_info_sms_unlimited)
                    spendDetailsInfo = stringResource(R.string.bundle_purchase_details_national_sms_unlimited, spendAmountInfo)
                }
            }
            else -> return@forEach
        }
        // highlightText is the bare amount or unlimited label, and fullText is the details
        // sentence that contains it.
        OneLineImagePlanItem(
            image = icon,
            highlightText = spendAmountInfo,
            fullText = spendDetailsInfo
        )
        VerticalSpacer(height = 16.dp)
    }
}

/** A centred second-level heading (the plan's name above its price and duration). */
@Composable
private fun heading2Center(modifier: Modifier = Modifier, text: String) = Text(
    text = text,
    modifier = modifier.fillMaxWidth(),
    style = MaterialTheme.typography.h2,
    textAlign = TextAlign.Center
)
