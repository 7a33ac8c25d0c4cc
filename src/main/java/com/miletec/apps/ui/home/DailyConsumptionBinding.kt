/*
 * Empty subclass that fixes n_2's type argument to DailyConsumptionViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.dailyconsumption.DailyConsumptionViewModel
import lq.n_2

class DailyConsumptionBinding : n_2<DailyConsumptionViewModel>()
