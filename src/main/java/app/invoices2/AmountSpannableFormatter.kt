/*
 * Builds a styled amount for display: the value is formatted with its currency (euro by default),
 * one text appearance covers the whole text, then a second one marks the currency symbol.
 */
package app.invoices2

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import app.core.MoneyAndTimeFormatter
import app.util.applySpan
import java.math.BigDecimal
import java.util.Currency

fun buildAmountText(
    context: Context,
    value: BigDecimal,
    currency: Currency = MoneyAndTimeFormatter.euro,
    normalStyleResId: Int,
    symbolStyleResId: Int
): Spannable {
    val amountText = MoneyAndTimeFormatter.formatCurrency(value, currency)
    val symbolText = currency.symbol
    val spannable = SpannableString(amountText)

    spannable.applySpan(
        TextAppearanceSpan(context, normalStyleResId),
        amountText
    )

    // Applied after the whole-text span, so the symbol characters carry both spans, with the
    // symbol style set second.
    spannable.applySpan(
        TextAppearanceSpan(context, symbolStyleResId),
        symbolText
    )

    return spannable
}
