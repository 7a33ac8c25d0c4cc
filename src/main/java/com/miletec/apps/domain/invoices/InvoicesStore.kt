/*
 * Holds the invoice list, the download state of each invoice and the load task, and updates them
 * as actions arrive. Loading starts through the listener, which later answers with
 * InvoicesLoadedAction. Download actions then find their invoice in the loaded list by file name
 * and replace its entry in the download map. Wiping the account or the user resets the state and
 * cancels the listener's jobs.
 */
package com.miletec.apps.domain.invoices

import session.Account
import session.WipeUserAction
import app.dispatch.BaseStore
import app.invoices.InvoiceSelectionListener
import app.invoices.InvoicesState
import app.util.plus
import app.util.plusIfNotNull
import com.miletec.apps.domain.downloads.DownloadFileAction
import com.miletec.apps.domain.downloads.DownloadFileCompletedAction
import com.miletec.apps.domain.downloads.ResetFailedInvoiceDownloadAction
import mini.Resource

class InvoicesStore(
    private val invoicesController: InvoiceSelectionListener
) : BaseStore<InvoicesState>() {

    fun loadInvoices(action: LoadInvoicesAction) {
        // While a load is in progress, a repeated request is dropped, so it never starts a second
        // fetch.
        if (state.loadInvoicesTask.isLoading) return
        invoicesController.onInvoiceSelected(action.accountId)
        state = state.copy(
            loadInvoicesTask = Resource.f()
        )
    }

    fun onDownloadInvoice(action: DownloadFileAction) {
        // Download actions for files that are not in the loaded list, or that arrive before any
        // list is loaded, change nothing.
        val invoice = findDownloadingInvoice(action.fileName) ?: return
        val newInvoiceDownloadMap =
            state.invoiceDownloadMap.plus(
                invoice, InvoiceDownloadState(
                    InvoiceDownloadState.DownloadStatus.DOWNLOADING, null
                )
            )
        state = state.copy(
            invoiceDownloadMap = newInvoiceDownloadMap
        )
    }

    fun onInvoiceDownloadCompleted(action: DownloadFileCompletedAction) {
        val invoice = findDownloadingInvoice(action.downloadFileMetadata.downloadFileName) ?: return
        val newInvoiceDownloadMap =
            state.invoiceDownloadMap.plus(
                invoice, InvoiceDownloadState.create(
                    action.downloadFileMetadata.downloadUri,
                    action.task
                )
            )
        state = state.copy(
            invoiceDownloadMap = newInvoiceDownloadMap
        )
    }

    /**
     * All three fields are replaced at once. After a failed load the list is null, so download and
     * reset actions are ignored until a later load succeeds.
     */
    fun onInvoicesLoaded(action: InvoicesLoadedAction) {
        state = state.copy(
            invoices = action.invoicesList,
            invoiceDownloadMap = action.invoiceDownloadMap,
            loadInvoicesTask = action.invoicesTask
        )
    }

    fun onWipeCurrentAccount(action: Account) {
        state = initialState()
        invoicesController.cancelJobs()
    }

    fun onWipeCurrentUser(action: WipeUserAction) {
        state = initialState()
        invoicesController.cancelJobs()
    }

    fun resetInvoiceDownloadFailed(action: ResetFailedInvoiceDownloadAction) {
        val invoice = findDownloadingInvoice(action.invoice.downloadFileName) ?: return
        // Only an existing entry is reset. If the invoice has no entry, the copy is null.
        val newInvoiceDownloadMap = state.invoiceDownloadMap[invoice]?.copy(
            downloadStatus = InvoiceDownloadState.DownloadStatus.NOT_DOWNLOADED
        )
        state = state.copy(invoiceDownloadMap = state.invoiceDownloadMap.plusIfNotNull(invoice, newInvoiceDownloadMap))
    }

    private fun findDownloadingInvoice(fileName: String): Invoice? {
        return state.invoices?.find { it.downloadFileName == fileName }
    }
}
