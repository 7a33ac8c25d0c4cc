package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

/**
 * Despite the name, the fixed type argument here is Dispatcher.
 */
class ProductsBindingFlowToken : n_2<Dispatcher>()
