package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import lq.n_2

/**
 * Subclassing keeps Dispatcher as the superclass type argument after erasure.
 */
class FinancedDeviceContextTypeToken : n_2<Dispatcher>()
