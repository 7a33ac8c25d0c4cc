package com.miletec.apps.ui.navigation

import bs.n_2

import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyCaldeVikViewModel

/**
 * Keep DailyCaldeVikViewModel as the type argument, because the calls factory casts to
 * that class.
 */
class HomeGraph17CallsViewModelType : n_2<DailyCaldeVikViewModel>()
