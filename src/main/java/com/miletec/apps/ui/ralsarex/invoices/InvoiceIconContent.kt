/*
 * Draws the status icon for one invoice in Compose. It shows a spinner while the invoice
 * downloads, a view icon once it is downloaded, and a download icon for any other status. The
 * caller's modifier is applied in both branches, so placement stays under the caller's control.
 */
package com.miletec.apps.ui.ralsarex.invoices

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.miletec.apps.domain.invoices.InvoiceDownloadState.DownloadStatus
import app.ui.components.AppIcon
import es.joimobile.mijoimobile.R

class InvoiceIconContent(
    private val invoice: InvoicesViewData.ViewInvoice
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        if (invoice.downloadStatus == DownloadStatus.DOWNLOADING) {
            // Padding comes before size, so the 32dp spinner sits inside a 4dp inset, 40dp
            // overall.
            CircularProgressIndicator(
                modifier = modifier.padding(4.dp).size(32.dp)
            )
        } else {
            // DOWNLOAD_ERROR and NOT_DOWNLOADED both get the download icon, matching the click
            // actions that start the download again for those statuses.
            val iconResId =
                if (invoice.downloadStatus == DownloadStatus.DOWNLOAD_SUCCESS)
                    R.drawable.img_invoice_view
                else
                    R.drawable.img_invoice_download
            AppIcon(
                iconResId,
                null,
                modifier,
                Color.Unspecified
            )
        }
    }
}
