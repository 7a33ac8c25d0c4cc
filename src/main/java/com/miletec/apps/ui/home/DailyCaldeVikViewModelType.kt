package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.dailyconsumption.DailyCaldeVikViewModel
import lq.n_2

/**
 * Subclassing keeps DailyCaldeVikViewModel as the superclass type argument after erasure.
 */
class DailyCaldeVikViewModelType : n_2<DailyCaldeVikViewModel>()
