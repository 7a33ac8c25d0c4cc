/*
 * Subclassing n_2 keeps InvoicesViewModel as the type argument in this class's signature.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.invoices.InvoicesViewModel

class InvoicesViewModelTypeToken : n_2<InvoicesViewModel>()
