/*
 * Fixes n_2's type argument to Dispatcher for SharedDataUsageConsumptionBinding's first lookup.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import lq.n_2

class ConsumptionServiceToken : n_2<Dispatcher>()
