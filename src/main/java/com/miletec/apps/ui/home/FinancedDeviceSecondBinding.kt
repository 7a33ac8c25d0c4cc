/*
 * Same FinancedDeviceViewModel type argument as FinancedDeviceBinding; only the name differs.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.tariffs.soltalia.FinancedDeviceViewModel
import lq.n_2

class FinancedDeviceSecondBinding : n_2<FinancedDeviceViewModel>()
