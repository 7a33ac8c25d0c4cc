/*
 * Memberless token that fixes the n_2 type argument to Dispatcher.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

public class ConsumptionDispatcherTypeToken : n_2<Dispatcher>()
