/*
 * Subclass that keeps HomeLatestInvoiceViewModel's type available as a runtime type token.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.ralsarex.home.header.latestinvoice.HomeLatestInvoiceViewModel
import bs.TypeReference

internal class HomeLatestInvoiceViewModelTypeToken : TypeReference<HomeLatestInvoiceViewModel>()
