package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.invoices.InvoicesViewModel

/**
 * Memberless token that fixes the n_2 type argument to InvoicesViewModel.
 */
public class InvoicesViewModelToken :
        n_2<InvoicesViewModel>()
