package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.dailyconsumption.DailyCaldeVikViewModel
import bs.TypeReference

/**
 * Subclassing preserves DailyCaldeVikViewModel as superType's argument at runtime.
 */
class DailyCaldeVikViewModelToken : TypeReference<DailyCaldeVikViewModel>()
