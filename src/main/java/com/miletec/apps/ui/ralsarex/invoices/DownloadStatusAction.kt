/*
 * Turns a tap on an invoice into a view or download request, chosen by the invoice's download
 * status and passed along with its list index.
 */
package com.miletec.apps.ui.ralsarex.invoices

import com.miletec.apps.domain.invoices.InvoiceDownloadState.DownloadStatus

class DownloadStatusAction(
    private val invoice: InvoicesViewData.ViewInvoice,
    private val onView: (InvoicesViewData.ViewInvoice, Int) -> Unit,
    private val index: Int,
    private val onDownload: (InvoicesViewData.ViewInvoice, Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        when (invoice.downloadStatus) {
            DownloadStatus.DOWNLOAD_SUCCESS -> onView(invoice, index)
            // Any other status, such as DOWNLOADING, falls through and the tap has no effect.
            DownloadStatus.DOWNLOAD_ERROR, DownloadStatus.NOT_DOWNLOADED -> onDownload(invoice, index)
            else -> {}
        }
    }
}
