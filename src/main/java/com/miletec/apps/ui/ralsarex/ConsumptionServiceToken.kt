/*
 * Carries Dispatcher in its supertype for the consumption notification factory.
 */
package com.miletec.apps.ui.ralsarex

import app.dispatch.Dispatcher
import bs.n_2

class ConsumptionServiceToken : n_2<Dispatcher>()
