/*
 * Shows a money amount as one styled Text: the amount is formatted for its currency, then styles
 * are passed for the whole formatted string and for the currency symbol inside it. The two
 * composables below do the same work; the list one only adds a default quantity of zero.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.MoneyAndTimeFormatter
import app.text.TextStyles
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.buildLinkAnnotatedString
import androidx.compose.material.Text
import java.math.BigDecimal
import java.util.Currency

/**
 * With no currency given, the amount is formatted and styled with the formatter's euro currency.
 */
@Composable
fun QuantityWithCurrencyItem(
    modifier: Modifier = Modifier,
    quantity: BigDecimal,
    currency: Currency = MoneyAndTimeFormatter.euro,
) {
    val quantityStr = MoneyAndTimeFormatter.formatCurrency(quantity, currency)

    // The symbol style can only match if formatCurrency put currency.symbol into quantityStr.
    val annotatedString = buildLinkAnnotatedString(
        text = quantityStr,
        substringStyleList = listOf(
            SubstringSpanStyle(
                substring = quantityStr,
                spanStyle = TextStyles.quantityPositive.toSpanStyle()
            ),
            SubstringSpanStyle(
                substring = currency.symbol,
                spanStyle = TextStyles.quantityCurrencyPositive.toSpanStyle()
            )
        )
    )
    // The caller's modifier goes straight onto the Text, with no wrapping layout.
    Text(
        annotatedString,
        modifier
    )
}

/**
 * Same layout as QuantityWithCurrencyItem, with a default quantity of zero.
 */
@Composable
fun QuantityWithCurrencyListItem(
    modifier: Modifier = Modifier,
    quantity: BigDecimal = BigDecimal.ZERO,
    currency: Currency = MoneyAndTimeFormatter.euro,
) {
    // A zero quantity goes through the same formatting and styling as any other amount.
    val quantityStr = MoneyAndTimeFormatter.formatCurrency(quantity, currency)

    val annotatedString = buildLinkAnnotatedString(
        text = quantityStr,
        substringStyleList = listOf(
            SubstringSpanStyle(
                substring = quantityStr,
                spanStyle = TextStyles.quantityPositive.toSpanStyle()
            ),
            SubstringSpanStyle(
                substring = currency.symbol,
                spanStyle = TextStyles.quantityCurrencyPositive.toSpanStyle()
            )
        )
    )
    Text(
        annotatedString,
        modifier
    )
}
