package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyCaldeVikViewModel
import types.TypeReference

/**
 * Subclassing fixes DailyCaldeVikViewModel as the type argument that superType exposes.
 */
class DailyCaldeVikViewModelTypeToken : TypeReference<DailyCaldeVikViewModel>()
