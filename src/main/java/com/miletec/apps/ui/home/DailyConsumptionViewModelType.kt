/*
 * An empty subclass that records DailyConsumptionViewModel in its generic superclass signature.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.dailyconsumption.DailyConsumptionViewModel
import lq.n_2

class DailyConsumptionViewModelType : n_2<DailyConsumptionViewModel>()
