/*
 * Empty TypeReference subclass; its signature keeps HomeLatestInvoiceViewModel readable at
 * runtime.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.header.latestinvoice.HomeLatestInvoiceViewModel
import bs.TypeReference

class HomeLatestInvoiceViewModelToken : TypeReference<HomeLatestInvoiceViewModel>()
