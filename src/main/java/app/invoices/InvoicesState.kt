/*
 * Immutable invoice screen state: the loaded invoices, a download state for each invoice, and the
 * task that loads them.
 */
package app.invoices

import com.miletec.apps.domain.invoices.Invoice
import com.miletec.apps.domain.invoices.InvoiceDownloadState
import mini.Resource
import mini.Task

data class InvoicesState(
    val invoices: List<Invoice>? = null,
    val invoiceDownloadMap: Map<Invoice, InvoiceDownloadState> = emptyMap(),
    val loadInvoicesTask: Task = Resource.d()
) {
    /**
     * Recomputed on every read; null when invoices is null or empty.
     */
    val latestInvoice: Invoice?
        get() = invoices?.findLatestInvoice()
}
