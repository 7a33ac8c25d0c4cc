/*
 * Carries InvoicesViewModel as type argument; HomeGraph15ViewModelFactory reads its superType for
 * the lookup.
 */
package com.miletec.apps.ui.navigation

import bs.n_2

import com.miletec.apps.ui.ralsarex.invoices.InvoicesViewModel

class HomeGraph15ViewModelType : n_2<InvoicesViewModel>()
