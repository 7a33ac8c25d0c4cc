/*
 * Type token for Dispatcher, used as LineDetailConsumptionViewModelFactory's last dependency key.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import lq.n_2

class LineDetailServiceTypeToken : n_2<Dispatcher>()
