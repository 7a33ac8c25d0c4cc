/*
 * Chooses what a click on an invoice's download control does, with the same branching as
 * DownloadStatusAction. A downloaded invoice is opened for viewing, and a failed or missing
 * download is started again, each with the invoice's index.
 */
package com.miletec.apps.ui.ralsarex.invoices

import com.miletec.apps.domain.invoices.InvoiceDownloadState.DownloadStatus

class InvoiceDownloadClickAction(
    private val invoice: InvoicesViewData.ViewInvoice,
    private val onView: (InvoicesViewData.ViewInvoice, Int) -> Unit,
    private val index: Int,
    private val onDownload: (InvoicesViewData.ViewInvoice, Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Other statuses, DOWNLOADING among them, leave the click with no effect.
        when (invoice.downloadStatus) {
            DownloadStatus.DOWNLOAD_SUCCESS -> onView(invoice, index)
            DownloadStatus.DOWNLOAD_ERROR, DownloadStatus.NOT_DOWNLOADED -> onDownload(invoice, index)
            else -> {}
        }
    }
}
