/*
 * Subclass so superType reports InvoicesViewModel despite JVM generic erasure.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.invoices.InvoicesViewModel
import bs.TypeReference

internal class InvoicesViewModelToken : TypeReference<InvoicesViewModel>()
