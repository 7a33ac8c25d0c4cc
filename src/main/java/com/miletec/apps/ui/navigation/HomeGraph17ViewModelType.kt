/*
 * Carries DailyConsumptionViewModel as type argument; HomeGraph17ViewModelFactory reads its
 * superType for the lookup.
 */
package com.miletec.apps.ui.navigation

import bs.n_2

import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionViewModel

class HomeGraph17ViewModelType : n_2<DailyConsumptionViewModel>()
