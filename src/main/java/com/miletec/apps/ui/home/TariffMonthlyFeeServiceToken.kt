/*
 * Fixes n_2's type argument to Dispatcher for TariffMonthlyFeeBinding's third lookup.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import lq.n_2

class TariffMonthlyFeeServiceToken : n_2<Dispatcher>()
