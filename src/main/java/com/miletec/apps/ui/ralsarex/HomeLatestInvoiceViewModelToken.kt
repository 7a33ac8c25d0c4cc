/*
 * Subclass of n_2 that fixes its type argument to HomeLatestInvoiceViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.header.latestinvoice.HomeLatestInvoiceViewModel

internal class HomeLatestInvoiceViewModelToken : n_2<HomeLatestInvoiceViewModel>()
