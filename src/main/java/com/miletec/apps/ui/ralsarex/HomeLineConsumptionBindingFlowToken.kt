/*
 * Empty n_2 subclass typed with Dispatcher; HomeLineConsumptionViewModelBinding reads its
 * superType for the first argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

class HomeLineConsumptionBindingFlowToken : n_2<Dispatcher>()
