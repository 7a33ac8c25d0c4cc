/*
 * Forwards a selected invoice to its callback and then shows a fixed snackbar message. The
 * callback runs synchronously first, while the snackbar is launched in the given scope because
 * showing it suspends until it is dismissed.
 */
package com.miletec.apps.ui.ralsarex.invoices

import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InvoiceSelectedHandler(
    private val onInvoiceSelected: (InvoicesViewData.ViewInvoice) -> Unit,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val message: String
) : (InvoicesViewData.ViewInvoice) -> Unit {
    override fun invoke(invoice: InvoicesViewData.ViewInvoice) {
        onInvoiceSelected(invoice)
        scope.launch {
            snackbarHostState.showSnackbar(message)
        }
    }
}
