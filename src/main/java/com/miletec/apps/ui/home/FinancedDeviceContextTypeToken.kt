package com.miletec.apps.ui.home

import app.dispatch.i_2
import lq.n_2

/**
 * Subclassing keeps i_2 as the superclass type argument after erasure.
 */
class FinancedDeviceContextTypeToken : n_2<i_2>()
