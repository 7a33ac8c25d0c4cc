/*
 * Empty subclass that fixes n_2's type argument to FinancedDeviceViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.tariffs.soltalia.FinancedDeviceViewModel
import lq.n_2

class FinancedDeviceBinding : n_2<FinancedDeviceViewModel>()
