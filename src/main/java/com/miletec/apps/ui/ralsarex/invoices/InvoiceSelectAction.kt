/*
 * Records the chosen invoice and its index in shared Compose state before forwarding the selection
 * to onSelect, so the state is already updated when the callback runs.
 */
package com.miletec.apps.ui.ralsarex.invoices

import androidx.compose.runtime.MutableState

class InvoiceSelectAction(
    private val onSelect: (InvoicesViewData.ViewInvoice, Int) -> Unit,
    private val selectedState: MutableState<Pair<InvoicesViewData.ViewInvoice, Int>?>
) : (InvoicesViewData.ViewInvoice, Int) -> Unit {
    override fun invoke(invoice: InvoicesViewData.ViewInvoice, index: Int) {
        selectedState.value = invoice to index
        onSelect(invoice, index)
    }
}
