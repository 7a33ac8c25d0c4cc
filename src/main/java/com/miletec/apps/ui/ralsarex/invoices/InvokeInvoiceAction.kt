/*
 * Binds one invoice to a selection callback, giving a no-argument action that reports that
 * invoice.
 */
package com.miletec.apps.ui.ralsarex.invoices

class InvokeInvoiceAction(
    private val onInvoiceSelected: (InvoicesViewData.ViewInvoice) -> Unit,
    private val invoice: InvoicesViewData.ViewInvoice
) : () -> Unit {
    override fun invoke() {
        onInvoiceSelected(invoice)
    }
}
