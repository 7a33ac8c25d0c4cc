/*
 * Fixes n_2's type argument to Dispatcher for ProductsBinding's first lookup.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import lq.n_2

class ProductsServiceToken : n_2<Dispatcher>()
