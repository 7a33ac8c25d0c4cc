/*
 * Action holding one account's invoice list, which may be null, each invoice's download state, and
 * the loading Task.
 */
package com.miletec.apps.domain.invoices

import mini.Action
import mini.Task

@Action
data class InvoicesLoadedAction(
    val accountId: String,
    val invoicesList: List<Invoice>?,
    val invoiceDownloadMap: Map<Invoice, InvoiceDownloadState>,
    val invoicesTask: Task
)
