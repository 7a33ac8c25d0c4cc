package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.products.consumption.LineDetailConsumptionViewModel
import lq.n_2

/** Type token for [LineDetailConsumptionViewModel]. */
class LineDetailConsumptionViewModelToken : n_2<LineDetailConsumptionViewModel>()
