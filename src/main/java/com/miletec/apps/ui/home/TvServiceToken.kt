/*
 * Fixes n_2's type argument to Dispatcher for TvProductDetailBinding's third lookup.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import lq.n_2

class TvServiceToken : n_2<Dispatcher>()
