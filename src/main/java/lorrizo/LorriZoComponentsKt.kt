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
import app.core.ImageOptions
import app.devices.deals.DealPaymentType
import app.devices.deals.DealPrice
import app.devices.deals.DeviceDeal
import app.devices.deals.StockStatus
import app.format.defaultCurrency
import app.format.formatCurrency
import app.placeholders.showPlaceholder
import app.text.AppColors
import app.text.ScreenColors
import app.text.TextStyles
import app.text.TopBarStyles
import app.text.appColors
import app.ui.buttons.PrimaryButton
import app.ui.cards.AppCard
import app.ui.components.AnnotatedBodyText
import app.ui.components.AppIcon
import app.ui.components.AppTopBar
import app.ui.components.BodyText
import app.ui.components.CaptionText
import app.ui.components.DetailText
import app.ui.components.DisplayText
import app.ui.components.HeadlineText
import app.ui.components.LabelText
import app.ui.components.SearchAppTopBar
import app.ui.components.SearchBarState
import app.ui.components.StyledText
import app.ui.components.TitleText
import app.ui.components.TopBarAction
import app.ui.components.styledAnnotatedString
import app.ui.images.RemoteImage
import app.ui.spacers.VerticalSpacer
import app.util.decimalDigits
import app.util.formatRate
import app.util.integerDigits
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.annotateSubstrings
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.title
import es.joimobile.mijoimobile.R
import java.math.BigDecimal
import java.util.Currency

@Composable
fun DeviceDealCard(
    deviceDealInfo: DeviceDeal,
    onClick: () -> Unit = {},
) {
    AppCard(
        modifier = Modifier.fillMaxWidth()
            .testTag("lorriZoCardContainer")
    ) {
        Column(
            modifier = Modifier.showPlaceholder()
                .padding(top = 20.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the first image is used; with no images the URL is null and the placeholder
            // appears.
            DeviceImage(
                deviceDealInfo.images.firstOrNull()?.url
            )
            VerticalSpacer(height = 12.dp)
            LabelText(
                Modifier.showPlaceholder()
                    .testTag("lorriZoCardBrand"),
                deviceDealInfo.device.brand,
            )
            TitleText(
                Modifier.showPlaceholder()
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterHorizontally)
                    .testTag("lorriZoCardName"),
                deviceDealInfo.device.name,
            )
            VerticalSpacer(height = 24.dp)
            DevicePrice(deviceDealInfo)
            VerticalSpacer(height = 24.dp)
            PrimaryButton(
                Modifier.fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .showPlaceholder()
                    .testTag("lorriZoCardButton"),
                stringResource(R.string.device_deals_item_details_button),
                onClick = { onClick() },
            )
            VerticalSpacer(height = 16.dp)
            // Renders nothing for deals that are not financed.
            DeviceMonetaryInfo(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 24.dp),
                deviceDealInfo = deviceDealInfo
            )
        }
    }
}

@Composable
fun LorriZoFilterChip(
    modifier: Modifier = Modifier,
    filterApplied: Int,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier
    ) {
        // The chip has no label or leading icon; only the count badge carries information.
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
                containerColor = AppColors.colors.chipBackground,
            ),
        )
    }
}

@Composable
fun LorriZoResultsHeader(
    modifier: Modifier = Modifier,
    resultCount: Int,
) {
    // Zero results use a dedicated message instead of the counted form.
    val headerText = if (resultCount == 0)
        stringResource(R.string.device_deals_search_results_found_none)
    else
        stringResource(
            R.string.device_deals_search_results_found_many,
            resultCount,
        )

    Surface(
        modifier = modifier.fillMaxWidth(),
        color = AppColors.colors.headerBackground
    ) {
        BodyText(
            modifier = Modifier.padding(vertical = 12.dp),
            text = headerText,
        )

        Divider(
            color = AppColors.colors.divider
        )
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
    SearchAppTopBar(
        onBackPressed = onBackPressed,
        state = state,
        onSearch = onSearch,
        hint = {},
        topBar = {
            val backgroundColor = MaterialTheme.appColors.topBarBackground
            val style = TopBarStyles.regular.copy(elevation = 0.dp)
            // The search action is offered only on nested screens while the search field is closed
            val actions = if (!isTopLevel && !state.value.isActive) {
                listOf(TopBarAction.Search { state.value = state.value.copy(isActive = true) })
            } else {
                emptyList()
            }
            AppTopBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBackPressed) {
                        // Back always calls onBackPressed, on top-level and nested screens alike.
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = actions,
                backgroundColor = backgroundColor,
                style = style,
            )
        },
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
                .background(ScreenColors.background)
        ) {
            // Screen content is laid out on the screen background beneath the top bar.
            content()
        }
    }
}

@Composable
fun DeviceFinancedAndPriceUniquePrice(
    price: BigDecimal,
    dealPrice: DealPrice?,
    currency: Currency,
) {
    // dealPrice is passed on, so the price shows the deferred label and installment count.
    PriceComponent(price, dealPrice, currency)
}

@Composable
fun DeviceFinancedPrice(deviceDealInfo: DeviceDeal) {
    // dealPrice must be non-null for financed deals; the monthly installment amount is the
    // headline price.
    PriceComponent(
        price = deviceDealInfo.dealPrice?.installmentAmount!!,
        dealPrice = deviceDealInfo.dealPrice,
        currencyFormat = defaultCurrency(),
    )
    CaptionText(
        Modifier.padding(
            top = 4.dp,
        ).testTag("lorriZoFinancedSubtext"),
        stringResource(R.string.device_deals_deferred_only_label),
    )
}

@Composable
fun DeviceFreePrice() {
    DisplayText(
        Modifier.showPlaceholder().testTag("lorriZoFreePrice"),
        stringResource(R.string.device_deals_free_cost_label),
    )
}

@Composable
fun DeviceImage(url: String?) {
    RemoteImage(
        Modifier.height(150.dp).fillMaxWidth(),
        url?.takeIf { it.isNotEmpty() },
        imageOptions = ImageOptions(
            alignment = Alignment.e(),
            contentScale = ContentScale.c(),
        ),
        placeHolder = R.drawable.device_not_found_placeholder,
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
    // Remembered before the payment-type check, so the call happens on every composition whatever
    // the deal type.
    val isDialogOpen = rememberMaterialDialogState()
    val paymentType = deviceDealInfo.paymentType
    if (paymentType.isFinancedAndUnique
        || paymentType.isFinanced
    ) {
        // Financed and financed-plus-unique deals must carry a dealPrice; a null throws here.
        val dealPrice = deviceDealInfo.dealPrice!!
        // The dialog is composed only for financed deals and stays hidden until the breakdown text
        // is tapped.
        TaeDialog(isDialogOpen, deviceDealInfo)
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val upfrontAmount = formatCurrency(dealPrice.upfrontAmount, defaultCurrency())
            val lastInstallmentAmount = formatCurrency(dealPrice.lastInstallmentAmount, defaultCurrency())
            val nominalRate = formatRate(dealPrice.nominalRate)
            val feeAmount = formatCurrency(dealPrice.feeAmount, defaultCurrency())
            val effectiveRate = formatRate(dealPrice.effectiveRate)
            val commissionRate = formatRate(dealPrice.commissionRate)
            val linkText = stringResource(R.string.device_deals_installment_breakdown_link)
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
            val annotatedSpan = styledAnnotatedString(
                breakdownText,
                textStyle.spanStyle,
                textStyle.paragraphStyle
            )
            // Only the link text is underlined; it is appended after the breakdown, and the whole
            // combined text opens the dialog.
            val linkString = annotateSubstrings(
                linkText,
                listOf(
                    SubstringSpanStyle(
                        linkText,
                        textStyle.spanStyle.copy(
                            textDecoration = TextDecoration.Underline
                        )
                    )
                )
            )
            AnnotatedBodyText(
                annotatedSpan + linkString,
                Modifier.clickable {
                    isDialogOpen.show()
                }.showPlaceholder().testTag("lorriZoMonetaryInfo"),
                TextAlign.Center,
                overflow = TextOverflow.Visible,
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
        // Only the first matching branch renders, so the order of these checks decides the layout;
        // if no flag is set, no price is shown.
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
                // shown beneath it; both dealPrice and uniquePrice must be non-null.
                DeviceFinancedAndPriceUniquePrice(
                    price = deviceDealInfo.dealPrice?.installmentAmount!!,
                    dealPrice = deviceDealInfo.dealPrice,
                    currency = defaultCurrency())

                TextWithPriceUnique(
                    modifier = Modifier.padding(
                        top = 4.dp,
                    ),
                    quantity = deviceDealInfo.uniquePrice!!,
                )
            }
        }
    }
}

@Composable
fun DevicePriceUniquePrice(deviceDealInfo: DeviceDeal) {
    // uniquePrice must be non-null for this layout; a null dealPrice selects the plain decimal and
    // currency-symbol form.
    PriceComponent(
        price = deviceDealInfo.uniquePrice!!,
        dealPrice = null,
        currencyFormat = defaultCurrency(),
    )
    CaptionText(
        Modifier.padding(
            top = 4.dp,
        ).testTag("lorriZoPriceUniqueSubtext"),
        stringResource(R.string.device_deals_unique_only_label),
    )

}

@Composable
fun PaymentOptionsRadioButtons(
    modifier: Modifier = Modifier,
    radioButtonState: MutableState<Boolean>,
    deviceDealInfo: DeviceDeal
) {
    // The choice is offered only for deals that can be paid either way. False selects the deferred
    // option, and true selects the single payment.
    if (deviceDealInfo.paymentType
        == DealPaymentType.FINANCED_UNIQUE
    ) {
        Row(
            modifier = modifier.fillMaxWidth().padding(end = 12.dp),
            horizontalArrangement = Arrangement.e(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The two options are mutually exclusive because both read and write the same flag.
            RadioButtonOption(
                modifier = Modifier.showPlaceholder(),
                label = stringResource(R.string.device_deals_details_payment_options_deferred_label),
                selected = !radioButtonState.value,
                onClick = {
                    radioButtonState.value = false
                }
            )
            RadioButtonOption(
                modifier = Modifier.showPlaceholder(),
                label = stringResource(R.string.device_deals_details_payment_options_unique_label),
                selected = radioButtonState.value,
                onClick = {
                    radioButtonState.value = true
                }
            )
        }
    }
}

@Composable
private fun PriceComponent(
    price: BigDecimal,
    dealPrice: DealPrice?,
    currencyFormat: Currency = defaultCurrency()
) {
    // The integer part is shown large and the decimals smaller, aligned to its top.
    val integerPart = integerDigits(price).toString()
    val decimalPart = decimalDigits(price)
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        DisplayText(
            Modifier.showPlaceholder().testTag("lorriZoPriceInteger"),
            integerPart
        )
        // Without a dealPrice the decimals are followed by the currency symbol. With one, they use
        // the deferred label, and the number of installments is shown beneath.
        if (dealPrice == null) {
            HeadlineText(
                Modifier.showPlaceholder()
                    .align(Alignment.Top)
                    .padding(start = 4.dp, top = 12.dp)
                    .testTag("lorriZoPriceDecimal"),
                decimalPart + " " + currencyFormat.symbol
            )
        } else {
            Column(
                modifier = Modifier.showPlaceholder()
                    .align(Alignment.Top)
                    .padding(start = 4.dp, top = 12.dp),
            ) {
                HeadlineText(
                    Modifier.showPlaceholder()
                        .testTag("lorriZoPriceDecimalExtended"),
                    stringResource(R.string.device_deals_deferred_label, decimalPart),
                )
                DetailText(
                    Modifier.showPlaceholder()
                        .testTag("lorriZoDeferredMonths"),
                    stringResource(
                        R.string.device_deals_deferred_installments_label,
                        dealPrice.installments,
                    ),
                )
            }
        }
    }
}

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

@Composable
fun StockTypeContent(
    modifier: Modifier = Modifier,
    stockType: StockStatus,
) {
    val backgroundColor: Color
    val contentColor: Color
    // Each of the three whens covers every StockStatus. A new status must be added to all of them,
    // or the code no longer compiles.
    when (stockType) {
        StockStatus.IN_STOCK -> {
            backgroundColor = AppColors.colors.successBackground
            contentColor = AppColors.colors.successContent
        }

        StockStatus.LAST_UNITS -> {
            backgroundColor = AppColors.colors.warningBackground
            contentColor = AppColors.colors.warningContent
        }

        StockStatus.OUT_OF_STOCK -> {
            backgroundColor = AppColors.colors.errorBackground
            contentColor = AppColors.colors.errorContent
        }
    }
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

    // The background is applied before the padding, so the colour also fills the horizontal
    // padding.
    Row(
        modifier = modifier.showPlaceholder()
            .background(backgroundColor)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppIcon(
            icon,
            null,
            Modifier.size(30.dp).padding(end = 8.dp)
                .testTag("lorriZoDetailStockIcon"),
            contentColor
        )
        StyledText(
            stockMessage,
            TextStyles.label,
            Modifier.testTag("lorriZoDetailStockText"),
        )
    }
}

@Composable
fun TaeDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    deviceDealInfo: DeviceDeal
) {
    // Default dialog properties are used, so dismissal behaviour follows the library's defaults.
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
                currencyFormat = defaultCurrency(),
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
    // Scrolls so the long explanation stays reachable on small screens.
    Column(
        modifier = Modifier.padding(
            start = 24.dp,
            top = 8.dp,
            end = 24.dp,
            bottom = 16.dp
        )
            .verticalScroll(rememberScrollState()),
    ) {
        // The name is trimmed so stray whitespace does not show inside the sentence.
        val model = deviceDealInfo.device.name.trim()
        // dealPrice must be non-null here; the later plain dealPrice reads rely on this check
        // having passed.
        val installmentAmount = formatCurrency(deviceDealInfo.dealPrice!!.installmentAmount, currencyFormat)
        val installments = deviceDealInfo.dealPrice.installments
        val planCount = deviceDealInfo.dealPrice.installmentPlan.count
        val planAmount = formatCurrency(deviceDealInfo.dealPrice.installmentPlan.amount, currencyFormat)

        val message1 = stringResource(
            R.string.device_deals_installment_breakdown_explanation_message_01,
            model,
            installmentAmount,
            installments,
            planCount,
            planAmount
        )

        StyledText(
            message1,
            TextStyles.body
        )
        val lastInstallmentAmount = formatCurrency(deviceDealInfo.dealPrice.lastInstallmentAmount, currencyFormat)
        VerticalSpacer(height = 16.dp)
        StyledText(
            stringResource(
                R.string.device_deals_installment_breakdown_explanation_message_02,
                installments,
                lastInstallmentAmount
            ),
            TextStyles.body
        )
        val effectiveRate = formatRate(deviceDealInfo.dealPrice.effectiveRate)
        val commissionRate = formatRate(deviceDealInfo.dealPrice.commissionRate)
        val nominalRate = formatRate(deviceDealInfo.dealPrice.nominalRate)
        // Totals add every regular installment, the last installment and the upfront amount; the
        // second also adds the fee. Example: 24 installments of 20, a last installment of 50,
        // upfront 0 and a fee of 10 give 530 without the fee and 540 with it.
        val feeAmount = formatCurrency(deviceDealInfo.dealPrice.feeAmount, currencyFormat)
        // All installments plus last installment and upfront amount, without and with the fee
        val totalWithoutFee = deviceDealInfo.dealPrice.installmentAmount *
            BigDecimal(deviceDealInfo.dealPrice.installments) +
            deviceDealInfo.dealPrice.lastInstallmentAmount +
            deviceDealInfo.dealPrice.upfrontAmount
        val totalWithFee = deviceDealInfo.dealPrice.installmentAmount *
            BigDecimal(deviceDealInfo.dealPrice.installments) +
            deviceDealInfo.dealPrice.lastInstallmentAmount +
            deviceDealInfo.dealPrice.upfrontAmount +
            deviceDealInfo.dealPrice.feeAmount
        VerticalSpacer(height = 16.dp)
        // The arguments must stay in the order of the placeholders in this string resource; the
        // fee amount fills two of them.
        val message3 = stringResource(
            R.string.device_deals_installment_breakdown_explanation_message_03,
            effectiveRate,
            commissionRate,
            nominalRate,
            feeAmount,
            formatCurrency(totalWithoutFee, currencyFormat),
            formatCurrency(totalWithFee, currencyFormat),
            feeAmount
        )

        StyledText(
            message3,
            TextStyles.body
        )
        // The single-payment price is mentioned only for deal types that offer it, and uniquePrice
        // must then be non-null or this throws.
        if (deviceDealInfo.paymentType
                .isUnique || deviceDealInfo.paymentType
                .isFinancedAndUnique
        ) {
            VerticalSpacer(height = 16.dp)
            StyledText(
                stringResource(
                    R.string.device_deals_installment_breakdown_explanation_message_04,
                    formatCurrency(deviceDealInfo.uniquePrice!!, currencyFormat)
                ),
                TextStyles.body
            )

        }
        VerticalSpacer(height = 16.dp)
        StyledText(
            stringResource(R.string.device_deals_installment_breakdown_explanation_message_05),
            TextStyles.body
        )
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
    currencyFormat: Currency = defaultCurrency()
) {
    // Decimals are always shown for the single-payment amount.
    val formattedQuantity = formatCurrency(
        quantity,
        currencyFormat,
        showDecimals = true
    )
    // The whole sentence gets the secondary style, and the formatted amount within it gets the
    // bold style.
    val stringToModify = stringResource(
        R.string.device_deals_deferred_upfront_cost_label,
        formattedQuantity
    )
    val textModifier = modifier.testTag("lorriZoTextWithPriceUnique")
    Text(
        text = annotateSubstrings(
            stringToModify,
            listOf(
                SubstringSpanStyle(
                    stringToModify,
                    TextStyles.bodySecondary.spanStyle,
                ),
                SubstringSpanStyle(
                    formattedQuantity,
                    TextStyles.bodyBold.spanStyle,
                )
            )
        ),
        modifier = textModifier
    )
}
