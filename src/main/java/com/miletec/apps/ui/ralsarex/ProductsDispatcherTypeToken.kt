/*
 * Type key that ProductsViewModelFactory uses to resolve its Dispatcher.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

class ProductsDispatcherTypeToken : n_2<Dispatcher>()
