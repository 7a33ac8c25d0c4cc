/*
 * Empty n_2 subclass typed with Dispatcher; DalsaRoTopUpConfigViewModelBinding reads its superType
 * for the first constructor argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

class DalsaRoTopUpBindingFlowToken : n_2<Dispatcher>()
