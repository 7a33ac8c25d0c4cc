/*
 * Secondary sort key for invoices, compared only when years tie.
 */
package app.invoices

import com.miletec.apps.domain.invoices.Invoice

internal object MonthSelector : (Invoice) -> Comparable<*> {
    override fun invoke(invoice: Invoice): Comparable<*> = invoice.month
}
