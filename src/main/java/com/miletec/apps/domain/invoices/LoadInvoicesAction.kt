/*
 * Requests that the invoices of the given account be loaded.
 */
package com.miletec.apps.domain.invoices

import mini.Action

@Action
data class LoadInvoicesAction(
    val accountId: String
)
