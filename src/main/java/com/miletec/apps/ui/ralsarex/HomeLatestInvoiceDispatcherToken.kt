/*
 * Empty n_2 subclass fixing Dispatcher; HomeLatestInvoiceViewModelBinding reads its superType.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

class HomeLatestInvoiceDispatcherToken : n_2<Dispatcher>()
