/*
 * Action that carries one ViewInvoice, named for resetting its failed download.
 */
package com.miletec.apps.domain.downloads

import com.miletec.apps.ui.ralsarex.invoices.InvoicesViewData
import mini.Action

@Action
data class ResetFailedInvoiceDownloadAction(
    val invoice: InvoicesViewData.ViewInvoice
)
