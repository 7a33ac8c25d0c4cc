/*
 * Separate class from InvoicesViewModelToken, capturing the same InvoicesViewModel type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.invoices.InvoicesViewModel
import bs.TypeReference

internal class InvoicesViewModelToken2 : TypeReference<InvoicesViewModel>()
