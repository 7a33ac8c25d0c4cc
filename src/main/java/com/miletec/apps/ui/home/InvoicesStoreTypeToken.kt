/*
 * Subclasses n_2 with InvoicesStore fixed as its only type argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.invoices.InvoicesStore

import lq.n_2

class InvoicesStoreTypeToken : n_2<InvoicesStore>()
