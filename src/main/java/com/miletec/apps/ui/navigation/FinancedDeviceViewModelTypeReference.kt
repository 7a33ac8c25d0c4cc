package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.tariffs.soltalia.FinancedDeviceViewModel

/** Generic token for Kodein. */
class FinancedDeviceViewModelTypeReference : n_2<FinancedDeviceViewModel>()
