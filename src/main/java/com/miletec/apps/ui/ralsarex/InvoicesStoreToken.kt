/*
 * Memberless token; InvoicesViewModelFactory reads its superType to resolve the InvoicesStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.invoices.InvoicesStore

public class InvoicesStoreToken : n_2<InvoicesStore>()
