/*
 * Renders a device deal as Compose UI: a summary card, a filter chip, a results header, a search
 * top bar, price layouts, the financing breakdown with its explanation dialog, payment-option
 * radio buttons and a stock badge. DeviceDealCard shows the image, brand and name, then hands the
 * deal to DevicePrice, which picks a price layout by payment type, and to DeviceMonetaryInfo,
 * which turns the fee into a breakdown line that opens TaeDialog. PriceComponent splits an amount
 * with integerDigits and decimalDigits, and rates go through formatRate using
 * MoneyAndTimeFormatter's locale. The dialog state is created in DeviceMonetaryInfo and shared
 * with TaeDialog, while the search and radio states are owned by the caller and written here.
 * Financed payment types need a non-null fee, which several functions assert with !!.
 */
package lorrizo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Badge
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.core.MoneyAndTimeFormatter
import app.devices.deals.DealPaymentType
import app.devices.deals.DeviceDeal
import app.devices.deals.Fee
import app.devices.deals.StockStatus
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.text.StrokeSpec
import app.text.TextStyles
import buttons.PrimaryButton
import app.ui.cards.CardContainer
import app.ui.components.ActionItem
import app.ui.components.AppAnnotatedText
import app.ui.components.AppIcon
import app.ui.components.BodyText
import app.ui.components.CaptionText
import app.ui.components.DetailText
import app.ui.components.DisplayText
import app.ui.components.HeadlineText
import app.ui.components.InsetAwareTopAppBar
import app.ui.components.LabelText
import app.ui.components.SearchAppTopBar
import app.ui.components.SearchBarState
import app.ui.components.TitleText
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.buildLinkAnnotatedString
import com.skydoves.landscapist.ImageOptions
import mj.GlideAppImage
import java.math.RoundingMode
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.title
import es.joimobile.mijoimobile.R
import java.math.BigDecimal
import java.util.Currency

/**
 * The card itself gets no click handler here; onClick reaches only the details button, so taps
 * elsewhere on the card do nothing.
 */
@Composable
fun DeviceDealCard(
    deviceDealInfo: DeviceDeal,
    onClick: () -> Unit = {},
) {
    CardContainer(
        modifier = Modifier.fillMaxWidth()
            .testTag("lorriZoCardContainer")
    ) {
        Column(
            modifier = Modifier.withPlaceholder()
                .padding(top = 20.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An empty image list gives null through firstOrNull, and DeviceImage gets no URL to
            // load.
            DeviceImage(
                deviceDealInfo.device.images.firstOrNull()?.url
            )
            VerticalSpacer(height = 12.dp)
            LabelText(
                modifier = Modifier.withPlaceholder()
                    .testTag("lorriZoCardBrand"),
                text = deviceDealInfo.device.brand,
            )
            TitleText(
                modifier = Modifier.withPlaceholder()
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterHorizontally)
                    .testTag("lorriZoCardName"),
                text = deviceDealInfo.device.name,
            )
            VerticalSpacer(height = 24.dp)
            // DevicePrice shows one layout chosen by payment type; a type that matches none of its
            // branches leaves this slot empty between the two spacers.
            DevicePrice(deviceDealInfo)
            VerticalSpacer(height = 24.dp)
            PrimaryButton(
                Modifier.fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .withPlaceholder()
                    .testTag("lorriZoCardButton"),
                stringResource(R.string.device_deals_item_details_button),
                onClick = { onClick() },
            )
            VerticalSpacer(height = 16.dp)
            // For free or unique-only deals DeviceMonetaryInfo emits nothing, so only the spacer
            // above follows the button.
            DeviceMonetaryInfo(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 24.dp),
                deviceDealInfo = deviceDealInfo
            )
        }
    }
}

/**
 * The label and leading icon are empty lambdas, so the only content the chip shows is the trailing
 * badge when filters are applied.
 */
@Composable
fun LorriZoFilterChip(
    modifier: Modifier = Modifier,
    filterApplied: Int,
    onClick: () -> Unit = {}
) {
    // The caller's modifier goes on the wrapping Box, while the chip keeps its own fixed test tag.
    Box(
        modifier = modifier
    ) {
        AssistChip(
            onClick = { onClick() },
            label = {},
            modifier = Modifier.testTag("lorriZoFilterChip"),
            leadingIcon = {},
            // Number of active filters, shown only when at least one is applied
            trailingIcon = {
                if (filterApplied > 0) {
                    Badge {
                        Text(text = filterApplied.toString())
                    }
                }
            },
            colors = AssistChipDefaults.assistChipColors(
                containerColor = AppColors.palette.greyLightest,
            ),
        )
    }
}

@Composable
fun LorriZoResultsHeader(
    modifier: Modifier = Modifier,
    resultCount: Int,
) {
    // Only exactly zero selects the "none" text; any other count, for example 3, fills the plural
    // string's placeholder with 3.
    val headerText = if (resultCount == 0)
        stringResource(R.string.device_deals_search_results_found_none)
    else
        stringResource(
            R.string.device_deals_search_results_found_many,
            resultCount,
        )

    Surface(
        modifier = modifier.fillMaxWidth(),
        color = AppColors.palette.headerBackground
    ) {
        Column {
            BodyText(
                modifier = Modifier.padding(vertical = 12.dp),
                text = headerText,
            )

            Divider(
                color = AppColors.palette.divider
            )
        }
    }
}

@Composable
fun LorriZoTopAppBar(
    state: MutableState<SearchBarState>,
    isTopLevel: Boolean,
    onSearch: (String) -> Unit,
    onBackPressed: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The shared state is read for isSearching and written by the search action; SearchAppTopBar
    // gets the same state and onSearch callback.
    SearchAppTopBar(
        onBackPressed = onBackPressed,
        state = state,
        onSearch = onSearch,
        hint = {},
        topBar = {
            val backgroundColor = AppColors.palette.appBarBackground
            val style = StrokeSpec.emptyStroke
            // The search action is offered only on nested screens while the search field is closed
            val actions = if (!isTopLevel && !state.value.isSearching) {
                // Example: on a nested screen with the field closed, one Search action is shown;
                // tapping it copies the state with isSearching true, the next recomposition reads
                // that and the action list becomes empty.
                listOf(ActionItem.Search { state.value = state.value.copy(isSearching = true) })
            } else {
                emptyList()
            }
            InsetAwareTopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBackPressed) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = actions,
                containerColor = backgroundColor,
                style = style,
            )
        },
    ) {
        // Caller content fills the remaining screen in a Column painted with the screen background
        // color.
        Column(
            modifier = Modifier.fillMaxSize()
                .background(AppColors.palette.screenBackground)
        ) {
            content()
        }
    }
}

/**
 * Unlike the other price functions, the amount and currency come in as arguments; the one caller
 * passes the monthly cost.
 */
@Composable
fun DeviceFinancedAndPriceUniquePrice(
    price: BigDecimal,
    fee: Fee?,
    currency: Currency,
) {
    // The fee is passed on, so the price shows the deferred label and installment count.
    PriceComponent(price, fee, currency)
}

@Composable
fun DeviceFinancedPrice(deviceDealInfo: DeviceDeal) {
    // The fee must be non-null for financed deals; the monthly installment amount is the
    // headline price.
    PriceComponent(
        price = deviceDealInfo.fee?.monthlyCost!!,
        fee = deviceDealInfo.fee,
        currencyFormat = MoneyAndTimeFormatter.defaultCurrency(),
    )
    // The caption under the monthly price uses the deferred-only text and its own test tag.
    CaptionText(
        modifier = Modifier.padding(
            top = 4.dp,
        ).testTag("lorriZoFinancedSubtext"),
        text = stringResource(R.string.device_deals_deferred_only_label),
    )
}

/**
 * Free deals show only a text label in display style, with no number and no currency.
 */
@Composable
fun DeviceFreePrice() {
    DisplayText(
        modifier = Modifier.withPlaceholder().testTag("lorriZoFreePrice"),
        text = stringResource(R.string.device_deals_free_cost_label),
    )
}

@Composable
fun DeviceImage(url: String?) {
    // An empty URL becomes null, so a missing URL and an empty one reach the image loader the same
    // way; errorRes names the drawable shown when loading fails.
    GlideAppImage(
        Modifier.height(150.dp).fillMaxWidth(),
        url?.takeIf { it.isNotEmpty() },
        options = ImageOptions(
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
        ),
        errorRes = R.drawable.device_not_found_placeholder,
    )
}

/**
 * Installment breakdown of financed deals; tapping it opens the TAE explanation dialog.
 */
@Composable
fun DeviceMonetaryInfo(
    modifier: Modifier = Modifier,
    deviceDealInfo: DeviceDeal
) {
    // Remembered before the payment-type check, so the state is created on every composition
    // whatever the type and is kept across recompositions.
    val isDialogOpen = rememberMaterialDialogState()
    val paymentType = deviceDealInfo.paymentType
    if (paymentType.isFinancedAndUnique
        || paymentType.isFinanced
    ) {
        // Financed and financed-plus-unique deals must carry a fee; a null throws here.
        val fee = deviceDealInfo.fee!!
        // The dialog is composed together with the text but stays hidden until the text's click
        // handler calls show().
        TaeDialog(isDialogOpen, deviceDealInfo)
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // All amounts use the default currency; the three rates go through formatRate, so a
            // tae of 7.5 becomes "7.50 %" where the locale uses a dot.
            val upfrontAmount = MoneyAndTimeFormatter.formatCurrency(fee.upfrontCost, MoneyAndTimeFormatter.defaultCurrency())
            val lastInstallmentAmount = MoneyAndTimeFormatter.formatCurrency(fee.finalPayment, MoneyAndTimeFormatter.defaultCurrency())
            val nominalRate = formatRate(fee.tin)
            val feeAmount = MoneyAndTimeFormatter.formatCurrency(fee.totalCommission, MoneyAndTimeFormatter.defaultCurrency())
            val effectiveRate = formatRate(fee.tae)
            val commissionRate = formatRate(fee.commissionPercentage)
            val linkText = stringResource(R.string.device_deals_installment_breakdown_link)
            // The values fill the resource's placeholders in positional order, so swapping two
            // arguments swaps the numbers shown.
            val breakdownText = stringResource(
                R.string.device_deals_installment_breakdown_label,
                upfrontAmount,
                lastInstallmentAmount,
                nominalRate,
                feeAmount,
                effectiveRate,
                commissionRate,
                "",
            )
            val textStyle = TextStyles.caption
            // The whole breakdown gets the caption style before the link part is appended.
            val annotatedSpan = buildAnnotatedString {
                withStyle(textStyle.toSpanStyle()) { append(breakdownText) }
            }
            // A single span covering all of linkText, so the entire link text is underlined in the
            // same caption style.
            val linkString = buildLinkAnnotatedString(
                linkText,
                listOf(
                    SubstringSpanStyle(
                        linkText,
                        textStyle.toSpanStyle().copy(
                            textDecoration = TextDecoration.Underline
                        )
                    )
                )
            )
            // Both parts are joined into one text, and the clickable modifier sits on that whole
            // text, so a tap anywhere in it opens the dialog; Int.MAX_VALUE lines with visible
            // overflow keep long breakdowns from being cut.
            AppAnnotatedText(
                annotatedSpan + linkString,
                Modifier.clickable {
                    isDialogOpen.show()
                }.withPlaceholder().testTag("lorriZoMonetaryInfo"),
                overflow = TextOverflow.Visible,
                maxLines = Int.MAX_VALUE,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun DevicePrice(deviceDealInfo: DeviceDeal) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The branches are tried top to bottom and the first true flag wins, so isFree is checked
        // before any financed flag; if no flag is true the column stays empty.
        when {
            deviceDealInfo.paymentType.isFree -> {
                DeviceFreePrice()
            }

            deviceDealInfo.paymentType.isFinanced -> {
                DeviceFinancedPrice(deviceDealInfo)
            }

            deviceDealInfo.paymentType.isUnique -> {
                DevicePriceUniquePrice(deviceDealInfo)
            }

            deviceDealInfo.paymentType.isFinancedAndUnique -> {
                // The installment amount is the large price, and the single-payment alternative is
                // shown beneath it; the fee must be non-null.
                DeviceFinancedAndPriceUniquePrice(
                    price = deviceDealInfo.fee?.monthlyCost!!,
                    fee = deviceDealInfo.fee,
                    currency = MoneyAndTimeFormatter.defaultCurrency())

                // The plain deviceDealInfo.fee read compiles because the !! in the call above
                // already proved fee non-null; the upfront cost is shown as the single-payment
                // alternative.
                TextWithPriceUnique(
                    modifier = Modifier.padding(
                        top = 4.dp,
                    ),
                    quantity = deviceDealInfo.fee.upfrontCost,
                )
            }
        }
    }
}

/**
 * Shows the upfront cost as the large price with a unique-only caption below it.
 */
@Composable
fun DevicePriceUniquePrice(deviceDealInfo: DeviceDeal) {
    // The fee's upfront cost is the single payment and must be there for this layout; a null fee
    // argument selects the plain decimal and currency-symbol form.
    PriceComponent(
        price = deviceDealInfo.fee?.upfrontCost!!,
        fee = null,
        currencyFormat = MoneyAndTimeFormatter.defaultCurrency(),
    )
    // The caption has its own test tag, separate from the financed caption's.
    CaptionText(
        modifier = Modifier.padding(
            top = 4.dp,
        ).testTag("lorriZoPriceUniqueSubtext"),
        text = stringResource(R.string.device_deals_unique_only_label),
    )

}

@Composable
fun PaymentOptionsRadioButtons(
    modifier: Modifier = Modifier,
    radioButtonState: MutableState<Boolean>,
    deviceDealInfo: DeviceDeal
) {
    // This compares against the enum constant rather than the isFinancedAndUnique flag used
    // elsewhere; for any other type nothing is drawn and the state is left alone.
    if (deviceDealInfo.paymentType
        == DealPaymentType.FINANCED_UNIQUE
    ) {
        // The two options sit right-aligned, deferred first and unique second.
        Row(
            modifier = modifier.fillMaxWidth().padding(end = 12.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The caller's Boolean encodes the choice: false means deferred and true means unique,
            // so the two options are always opposite and clicking one just sets the value.
            RadioButtonOption(
                modifier = Modifier.withPlaceholder(),
                label = stringResource(R.string.device_deals_details_payment_options_deferred_label),
                selected = !radioButtonState.value,
                onClick = {
                    radioButtonState.value = false
                }
            )
            RadioButtonOption(
                modifier = Modifier.withPlaceholder(),
                label = stringResource(R.string.device_deals_details_payment_options_unique_label),
                selected = radioButtonState.value,
                onClick = {
                    radioButtonState.value = true
                }
            )
        }
    }
}

/**
 * Example with a dot separator: price 29.99 gives "29" in large text and ".99"; with no fee that
 * reads ".99" plus the currency symbol, with a fee the decimals go into the deferred label and
 * fee.months into the installments line.
 */
@Composable
private fun PriceComponent(
    price: BigDecimal,
    fee: Fee?,
    currencyFormat: Currency = MoneyAndTimeFormatter.defaultCurrency()
) {
    // The integer part is computed independently of the decimal part and the two are shown side by
    // side, so both must come from the same price.
    val integerPart = integerDigits(price).toString()
    val decimalPart = decimalDigits(price)
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        DisplayText(
            modifier = Modifier.withPlaceholder().testTag("lorriZoPriceInteger"),
            text = integerPart
        )
        // Without a fee the decimals are followed by the currency symbol. With one, they use the
        // deferred label, and the number of installments is shown beneath.
        if (fee == null) {
            // Top alignment plus 12dp of top padding lifts the smaller decimals to the upper part
            // of the large integer.
            HeadlineText(
                Modifier.withPlaceholder()
                    .align(Alignment.Top)
                    .padding(start = 4.dp, top = 12.dp)
                    .testTag("lorriZoPriceDecimal"),
                decimalPart + " " + currencyFormat.symbol
            )
        } else {
            // The same top alignment and padding are applied to the Column, so its first line
            // matches the position of the no-fee decimals.
            Column(
                modifier = Modifier.withPlaceholder()
                    .align(Alignment.Top)
                    .padding(start = 4.dp, top = 12.dp),
            ) {
                HeadlineText(
                    Modifier.withPlaceholder()
                        .testTag("lorriZoPriceDecimalExtended"),
                    stringResource(R.string.device_deals_deferred_label, decimalPart),
                )
                // fee.months fills the installments string under the decimals.
                DetailText(
                    modifier = Modifier.withPlaceholder()
                        .testTag("lorriZoDeferredMonths"),
                    text = stringResource(
                        R.string.device_deals_deferred_installments_label,
                        fee.months,
                    ),
                )
            }
        }
    }
}

/**
 * Only the RadioButton receives onClick; the label beside it is plain BodyText with no click
 * handling.
 */
@Composable
private fun RadioButtonOption(
    modifier: Modifier = Modifier,
    label: String,
    selected: Boolean,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = selected,
            onClick = onClick
        )
        BodyText(
            text = label,
        )
    }
}

/**
 * Colors, message and icon come from three separate whens keyed on the same status, so a new
 * StockStatus constant must be added to all three.
 */
@Composable
fun StockTypeContent(
    modifier: Modifier = Modifier,
    stockType: StockStatus,
) {
    // Declared without values and assigned in every branch of the following when; because the when
    // covers every constant, the vals are definitely assigned and the code compiles.
    val backgroundColor: Color
    val contentColor: Color
    when (stockType) {
        StockStatus.IN_STOCK -> {
            backgroundColor = AppColors.palette.successBackground
            contentColor = AppColors.palette.success
        }

        StockStatus.LAST_UNITS -> {
            backgroundColor = AppColors.palette.warningBackground
            contentColor = AppColors.palette.warning
        }

        StockStatus.OUT_OF_STOCK -> {
            backgroundColor = AppColors.palette.alertBackground
            contentColor = AppColors.palette.alert
        }
    }
    // The string resource id is chosen by the when expression and then resolved once.
    val stockMessage = stringResource(
        when (stockType) {
            StockStatus.IN_STOCK -> R.string.device_deals_details_stock_in_stock_label
            StockStatus.LAST_UNITS -> R.string.device_deals_details_stock_last_units_label
            StockStatus.OUT_OF_STOCK -> R.string.device_deals_details_stock_out_of_stock_label
        }
    )
    val icon = when (stockType) {
        StockStatus.IN_STOCK -> R.drawable.ic_check
        StockStatus.LAST_UNITS -> R.drawable.ic_warning
        StockStatus.OUT_OF_STOCK -> R.drawable.ic_closed_error
    }

    // The badge's background color is drawn before the horizontal padding, so the color also fills
    // the 8dp padding on each side.
    Row(
        modifier = modifier.withPlaceholder()
            .background(backgroundColor)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 30dp size includes the 8dp end padding, which separates the icon from the text; the
        // icon is tinted with the status's content color.
        AppIcon(
            icon,
            null,
            Modifier.size(30.dp).padding(end = 8.dp)
                .testTag("lorriZoDetailStockIcon"),
            contentColor
        )
        LabelText(
            text = stockMessage,
            modifier = Modifier.testTag("lorriZoDetailStockText"),
        )
    }
}

/**
 * With the default argument the dialog owns its own state and can only be hidden from inside;
 * DeviceMonetaryInfo passes a shared state so its text can open it.
 */
@Composable
fun TaeDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    deviceDealInfo: DeviceDeal
) {
    // The dialog's button runs hide() on the same state that opened it.
    MaterialDialog(
        dialogState =
            dialogState,
        properties = DialogProperties(),
        content = {
            title(
                text = stringResource(
                    R.string.device_deals_installment_breakdown_explanation_title
                )
            )
            TaeDialogContent(
                deviceDealInfo = deviceDealInfo,
                currencyFormat = MoneyAndTimeFormatter.defaultCurrency(),
                onClick = {
                    dialogState.hide()
                }
            )
        })
}

@Composable
private fun TaeDialogContent(
    deviceDealInfo: DeviceDeal,
    currencyFormat: Currency,
    onClick: () -> Unit = {},
) {
    // The explanation can be longer than the dialog, so the column scrolls, with its own
    // remembered scroll position.
    Column(
        modifier = Modifier.padding(
            start = 24.dp,
            top = 8.dp,
            end = 24.dp,
            bottom = 16.dp
        )
            .verticalScroll(rememberScrollState()),
    ) {
        // Surrounding whitespace in the device name is trimmed before it goes into the first
        // message.
        val model = deviceDealInfo.device.name.trim()
        // The fee must be non-null here; the later plain fee reads rely on this check having
        // passed. Its term (the months of commitment and their penalty) is the plan.
        val fee = deviceDealInfo.fee!!
        // The installment amount and the installment count come from the fee, while the plan's
        // count and amount come from its term's months and penalty.
        val installmentAmount = MoneyAndTimeFormatter.formatCurrency(fee.monthlyCost, currencyFormat)
        val installments = fee.months
        val planCount = fee.term.months
        val planAmount = MoneyAndTimeFormatter.formatCurrency(fee.term.penalty, currencyFormat)

        val message1 = stringResource(
            R.string.device_deals_installment_breakdown_explanation_message_01,
            model,
            installmentAmount,
            installments,
            planCount,
            planAmount
        )

        // The first paragraph combines the model, installment amount and count with the plan count
        // and amount.
        BodyText(
            text = message1,
        )
        // The final payment is formatted with the dialog's currency and shown with the installment
        // count in the second paragraph.
        val lastInstallmentAmount = MoneyAndTimeFormatter.formatCurrency(fee.finalPayment, currencyFormat)
        VerticalSpacer(height = 16.dp)
        BodyText(
            text = stringResource(
                R.string.device_deals_installment_breakdown_explanation_message_02,
                installments,
                lastInstallmentAmount
            )
        )
        // These rates use the same formatRate as the card's breakdown, so both screens show
        // identical figures.
        val effectiveRate = formatRate(fee.tae)
        val commissionRate = formatRate(fee.commissionPercentage)
        val nominalRate = formatRate(fee.tin)
        val feeAmount = MoneyAndTimeFormatter.formatCurrency(fee.totalCommission, currencyFormat)
        // All installments plus last installment and upfront amount, without and with the fee
        val totalWithoutFee = fee.monthlyCost *
            BigDecimal(fee.months) +
            fee.finalPayment +
            fee.upfrontCost
        // Worked example: monthly 20, months 24, final 100, upfront 50 gives 20 × 24 + 100 + 50 =
        // 630 without the fee; a commission of 15 makes it 645.
        val totalWithFee = fee.monthlyCost *
            BigDecimal(fee.months) +
            fee.finalPayment +
            fee.upfrontCost +
            fee.totalCommission
        VerticalSpacer(height = 16.dp)
        // feeAmount is passed twice, filling both the fourth and the last placeholders of this
        // message.
        val message3 = stringResource(
            R.string.device_deals_installment_breakdown_explanation_message_03,
            effectiveRate,
            commissionRate,
            nominalRate,
            feeAmount,
            MoneyAndTimeFormatter.formatCurrency(totalWithoutFee, currencyFormat),
            MoneyAndTimeFormatter.formatCurrency(totalWithFee, currencyFormat),
            feeAmount
        )

        BodyText(
            text = message3,
        )
        // The single-payment price is mentioned only for deal types that offer it, and its upfront
        // cost is the single payment.
        if (deviceDealInfo.paymentType
                .isUnique || deviceDealInfo.paymentType
                .isFinancedAndUnique
        ) {
            // Both here and in the card, the fee's upfront cost is the single-payment amount.
            VerticalSpacer(height = 16.dp)
            BodyText(
                text = stringResource(
                    R.string.device_deals_installment_breakdown_explanation_message_04,
                    MoneyAndTimeFormatter.formatCurrency(fee.upfrontCost, currencyFormat)
                )
            )

        }
        VerticalSpacer(height = 16.dp)
        // The closing paragraph takes no arguments and is shown for every deal.
        BodyText(
            text = stringResource(R.string.device_deals_installment_breakdown_explanation_message_05)
        )
        // The button runs the onClick passed in, which TaeDialog sets to hide the dialog.
        PrimaryButton(
            Modifier.align(Alignment.CenterHorizontally)
                .padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp,
                    bottom = 8.dp
                ),
            stringResource(R.string.device_deals_installment_breakdown_explanation_button),
            onClick = onClick
        )
    }
}

@Composable
fun TextWithPriceUnique(
    modifier: Modifier = Modifier,
    quantity: BigDecimal,
    currencyFormat: Currency = MoneyAndTimeFormatter.defaultCurrency()
) {
    // The amount is formatted with decimals = true before it goes into the label, and the same
    // formatted text is later matched to set its style.
    val formattedQuantity = MoneyAndTimeFormatter.formatCurrency(
        quantity,
        currencyFormat,
        decimals = true
    )
    val stringToModify = stringResource(
        R.string.device_deals_deferred_upfront_cost_label,
        formattedQuantity
    )
    val textModifier = modifier.testTag("lorriZoTextWithPriceUnique")
    // The first span styles the whole label in body2, and the second marks the formatted amount
    // within it in bold body style; the amount is matched by its text, so it must appear in the
    // resolved string exactly as formatted.
    Text(
        text = buildLinkAnnotatedString(
            stringToModify,
            listOf(
                SubstringSpanStyle(
                    stringToModify,
                    TextStyles.body2.toSpanStyle(),
                ),
                SubstringSpanStyle(
                    formattedQuantity,
                    TextStyles.body.toSpanStyle().copy(fontWeight = FontWeight.Bold),
                )
            )
        ),
        modifier = textModifier
    )
}

/** The whole part of [price], shown large. */
private fun integerDigits(price: BigDecimal) = price.setScale(0, RoundingMode.DOWN).toBigInteger()

/** The decimal separator and the two decimals of [price], shown small beside its whole part. */
private fun decimalDigits(price: BigDecimal): String {
    // The separator follows MoneyAndTimeFormatter's locale, so the same cents show as ",05" or
    // ".05".
    val separator = DecimalFormatSymbols.getInstance(MoneyAndTimeFormatter.getLocale()).decimalSeparator
    // Rounds to two places half up, keeps the fractional part as a positive number and moves it to
    // whole cents: 12.345 becomes 12.35, then 0.35, then 35; 4.05 gives 5, which padStart turns
    // into "05".
    val cents = price.setScale(2, RoundingMode.HALF_UP).remainder(BigDecimal.ONE).abs().movePointRight(2).toInt()
    return separator + cents.toString().padStart(2, '0')
}

/** A rate of the financing (nominal, effective, commission), in percent with two decimals. */
private fun formatRate(rate: BigDecimal): String =
    NumberFormat.getNumberInstance(MoneyAndTimeFormatter.getLocale()).apply {
        // Exactly two fraction digits in the locale's format: 7.5 becomes "7.50" and 12 becomes
        // "12.00", each then followed by " %".
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }.format(rate) + " %"
