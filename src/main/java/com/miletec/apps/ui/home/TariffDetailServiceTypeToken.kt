/*
 * Type token for Dispatcher, read by TariffDetailViewModelFactory for its third dependency.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import lq.n_2

class TariffDetailServiceTypeToken : n_2<Dispatcher>()
