/*
 * Binds the shared daily total view model to the CALLS product type, changing nothing else.
 */
package com.miletec.apps.ui.ralsarex.dailyconsumption

import com.miletec.apps.domain.consumption.ConsumptionStore
import app.consumption2.ProductType

class DailyCaldeVikViewModel(consumptionStore: ConsumptionStore) :
    DailyConsumptionTotalViewModel(consumptionStore, ProductType.CALLS)
