/*
 * Primary sort key for invoices, compared before the month key.
 */
package app.invoices

import com.miletec.apps.domain.invoices.Invoice

internal object YearSelector : (Invoice) -> Comparable<*> {
    override fun invoke(invoice: Invoice): Comparable<*> = invoice.year
}
