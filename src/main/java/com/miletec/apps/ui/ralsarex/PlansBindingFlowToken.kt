/*
 * Empty n_2 subclass typed with Dispatcher; PlansViewModelBinding reads its superType for the
 * fourth argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

class PlansBindingFlowToken : n_2<Dispatcher>()
