/*
 * Pins the latest invoice view model type that HomeLatestInvoiceViewModelFactory reads through
 * superType.
 */
package com.miletec.apps.ui.navigation

import com.miletec.apps.ui.ralsarex.home.header.latestinvoice.HomeLatestInvoiceViewModel

import bs.TypeReference

class HomeLatestInvoiceViewModelTypeReference : TypeReference<HomeLatestInvoiceViewModel>()
