/*
 * Loads one account's invoices in the background and reports the result to the dispatcher as a
 * single InvoicesLoadedAction. Each network invoice becomes a domain invoice, paired with a
 * download state built from the storage URI of its file name. Any exception yields the same action
 * type, with no list and an empty map.
 */
package com.miletec.apps.domain.invoices

import coroutines.CoroutineLauncher
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.invoices.InvoiceSelectionListener
import app.jobs.ScopedJobHolder
import storage.StorageManager
import com.miletec.apps.network.invoices.InvoicesApi
import mini.Resource

class InvoicesControllerImpl(
    private val dispatcher: Dispatcher,
    private val invoicesApi: InvoicesApi,
    private val storageManager: StorageManager,
    private val serverErrorManager: ExceptionMapper
) : ScopedJobHolder(),
    InvoiceSelectionListener {

    override fun onInvoiceSelected(accountId: String) {
        CoroutineLauncher.launch(supervisorScope) {
            try {
                val invoices = invoicesApi.getInvoices(accountId).invoices.map { invoice ->
                    Invoice.fromNetwork(invoice, accountId)
                }
                // The invoices themselves are the keys, so invoices that compare equal collapse
                // into one entry, and the last one's state wins.
                val invoiceDownloadMap = invoices.associateWith {
                    InvoiceDownloadState.create(storageManager.uriFor(it.downloadFileName))
                }
                dispatcher.dispatch(
                    InvoicesLoadedAction(
                        accountId = accountId,
                        invoicesList = invoices,
                        invoicesTask = Resource.h(),
                        invoiceDownloadMap = invoiceDownloadMap
                    )
                )
            } catch (cause: Exception) {
                // Network, conversion and storage failures all end here, so in the store a failed
                // load also clears any earlier list and download map.
                val serverException = serverErrorManager.map(cause)
                dispatcher.dispatch(
                    InvoicesLoadedAction(
                        accountId = accountId,
                        invoicesList = null,
                        invoicesTask = Resource.b(serverException),
                        invoiceDownloadMap = emptyMap()
                    )
                )
            }
        }
    }

}
