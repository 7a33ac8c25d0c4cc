/*
 * Empty subclass that fixes n_2's type argument to Dispatcher, as TvServiceToken does.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import lq.n_2

class SharedDataUsageAltServiceToken : n_2<Dispatcher>()
