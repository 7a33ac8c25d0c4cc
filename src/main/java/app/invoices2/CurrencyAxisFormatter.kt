/*
 * Formats chart axis values as money labels, keeping the currency symbol and dropping empty
 * decimals.
 */
package app.invoices2

import app.core.MoneyAndTimeFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import java.math.BigDecimal
import java.util.Currency

class CurrencyAxisFormatter(private val currency: Currency) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return MoneyAndTimeFormatter.formatCurrency(
            BigDecimal(value.toDouble()),
            currency,
            keepCurrencySymbol = true,
            dropEmptyDecimals = true
        )
    }
}
