/*
 * Captures InvoicesStore for the first HomeLatestInvoiceViewModelFactory lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.invoices.InvoicesStore
import bs.TypeReference

internal class InvoicesStoreToken : TypeReference<InvoicesStore>()
