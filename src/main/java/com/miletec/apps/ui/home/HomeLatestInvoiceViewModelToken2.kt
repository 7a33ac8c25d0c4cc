/*
 * Type token naming HomeLatestInvoiceViewModel, so the container can resolve it by type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.header.latestinvoice.HomeLatestInvoiceViewModel
import bs.TypeReference

class HomeLatestInvoiceViewModelToken2 : TypeReference<HomeLatestInvoiceViewModel>()
