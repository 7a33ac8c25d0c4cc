/*
 * Type key that ServiceDetailViewModelFactory uses to resolve its Dispatcher.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

class ServiceDetailDispatcherTypeToken : n_2<Dispatcher>()
