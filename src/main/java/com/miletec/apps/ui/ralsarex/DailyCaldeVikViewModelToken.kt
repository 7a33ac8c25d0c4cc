package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyCaldeVikViewModel

// Captures the generic type of DailyCaldeVikViewModel for its DI binding.
class DailyCaldeVikViewModelToken :
  n_2<DailyCaldeVikViewModel>()
