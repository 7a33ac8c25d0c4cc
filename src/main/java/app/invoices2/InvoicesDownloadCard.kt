/*
 * Renders a downloadable-invoice block: InvoiceDownloadCard wraps InvoiceDownloadItem in a
 * CardContainer and forwards every argument unchanged. The item stacks optional date and amount
 * lines above a button that is always shown. Only when unavailableDate is given does it add a
 * divider and a notice built from string resources. Button clicks reach the caller's onClick only
 * while LocalLoadingState is false.
 */
package app.invoices2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.invoices2.NoOpCallback
import app.invoices2.NoOpClickHandler
import app.placeholders.LocalLoadingState
import app.placeholders.placeholder
import app.text.SchemeColors
import app.ui.cards.CardContainer
import app.ui.components.bodyHighEmphasisLeft
import app.ui.components.bodySmallHighEmphasisLeft
import app.ui.components.bodySmallMediumEmphasisLeft
import app.ui.components.quantitySDefault
import app.ui.components.QuantityWithCurrencyItem
import buttons.ButtonSolidSecondaryMedium
import es.joimobile.mijoimobile.R
import java.math.BigDecimal

/**
 * Card variant in which date and amount are required, while the item accepts nulls for them;
 * unavailableDate defaults to null, so the notice stays hidden unless it is passed.
 */
@Composable
fun InvoiceDownloadCard(modifier:Modifier = Modifier,
                        date: String,
                        amount: BigDecimal,
                        buttonText: String,
                        isEnabled: Boolean?,
                        unavailableDate: String? = null,
                        onClick: () -> Unit = NoOpCallback) {
    CardContainer(
        modifier = modifier
    ) {
        InvoiceDownloadItem(
            modifier = modifier,
            date = date,
            amount = amount,
            buttonText = buttonText,
            isEnabled = isEnabled,
            unavailableDate = unavailableDate,
            onClick = onClick
        )
    }
}
/**
 * Can be used without a card; each null argument drops its part of the layout, so passing only
 * buttonText and isEnabled yields just the button.
 */
@Composable
fun InvoiceDownloadItem(
    modifier: Modifier = Modifier,
    date: String? = null,
    amount: BigDecimal? = null,
    buttonText: String,
    isEnabled: Boolean?,
    unavailableDate: String? = null,
    onClick: () -> Unit = NoOpClickHandler) {
        Column(modifier = modifier.padding(vertical = 16.dp)) {
            Column(modifier = modifier.padding(horizontal = 16.dp)) {
                date?.let {
                    bodyHighEmphasisLeft(
                        modifier = Modifier.testTag("latestInvoiceDateText").placeholder(),
                        text = it
                    )
                }
                // Amount and the taxes-included label share one vertically centred row with 8dp
                // between them; no row is drawn when amount is null.
                amount?.let {
                    Row(
                        modifier = modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        QuantityWithCurrencyItem(modifier = Modifier.placeholder(), quantity = it)
                        bodySmallMediumEmphasisLeft(
                            modifier = Modifier.padding(
                                start = 8.dp,
                                end = 0.dp,
                                bottom = 6.dp
                            ).placeholder(),
                            text = LocalContext.current.getString(R.string.invoices_taxes_included)
                        )
                    }
                }
                // Fixed 18dp gap sits between whichever of date and amount is shown and the
                // button, or between the top padding and the button if neither is shown.
                Spacer(modifier = Modifier.height(18.dp))
                // Clicks are ignored while the content is still loading
                val isLoading = LocalLoadingState.current
                // enabled treats null as true, so only an explicit false disables the button;
                // isLoading is read during composition, and a change in LocalLoadingState
                // recomposes this with the new value.
                ButtonSolidSecondaryMedium(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("latestInvoiceButton")
                        .placeholder(),
                    text = buttonText,
                    enabled = isEnabled != false,
                    onClick = {
                        if(!isLoading)
                            onClick()
                    }
                )
            }
            // Shown only when unavailableDate is non-null; the divider spans the outer column's
            // full width outside the inner 16dp horizontal padding, and the date string becomes
            // the format argument of the not-available title.
            unavailableDate?.let {
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 18.dp),
                    color = SchemeColors.overlayColor
                )
                Column(modifier = modifier.padding(horizontal = 16.dp)) {
                    quantitySDefault(modifier = Modifier.testTag("latestInvoiceProcessingText"),
                        text= LocalContext.current.getString(
                            R.string.invoices_last_not_available_title,it))
                    Spacer(modifier = Modifier.height(4.dp))
                    bodySmallHighEmphasisLeft(text = LocalContext.current.getString(
                        R.string.invoices_last_not_available_text))
                    // Trailing 8dp spacer adds room after the notice text, before the outer
                    // column's 16dp bottom padding.
                    Spacer(modifier = Modifier.height(8.dp))
                }

            }
        }
}
