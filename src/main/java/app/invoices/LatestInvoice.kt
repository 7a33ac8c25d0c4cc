/*
 * Returns the invoice with the highest year, then month; null when the list is empty.
 */
package app.invoices

import com.miletec.apps.domain.invoices.Invoice

fun List<Invoice>.findLatestInvoice(): Invoice? {
    return sortedWith(compareBy(YearSelector, MonthSelector)).reversed().firstOrNull()
}
