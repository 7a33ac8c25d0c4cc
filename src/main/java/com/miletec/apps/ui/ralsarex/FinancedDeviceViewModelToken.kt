/*
 * Empty n_2 subclass whose only content is the FinancedDeviceViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.tariffs.soltalia.FinancedDeviceViewModel

class FinancedDeviceViewModelToken : n_2<FinancedDeviceViewModel>()
