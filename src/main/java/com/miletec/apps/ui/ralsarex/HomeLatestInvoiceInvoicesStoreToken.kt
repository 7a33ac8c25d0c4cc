/*
 * Empty n_2 subclass fixing InvoicesStore; HomeLatestInvoiceViewModelBinding reads its superType.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.invoices.InvoicesStore

class HomeLatestInvoiceInvoicesStoreToken : n_2<InvoicesStore>()
