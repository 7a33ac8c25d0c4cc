/*
 * Callback receiving the id of a selected invoice; also inherits JobCanceller.
 */
package app.invoices

import app.jobs.JobCanceller

interface InvoiceSelectionListener : JobCanceller {
    fun onInvoiceSelected(invoiceId: String)
}
