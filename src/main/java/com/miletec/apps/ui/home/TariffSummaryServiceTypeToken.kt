/*
 * Type token for Dispatcher, read by TariffSummaryViewModelFactory for its third dependency.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import lq.n_2

class TariffSummaryServiceTypeToken : n_2<Dispatcher>()
