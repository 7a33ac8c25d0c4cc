/*
 * Binds the shared daily consumption view model to the CALL_PAGE product type, inheriting all
 * behaviour.
 */
package com.miletec.apps.ui.home.dailyconsumption

import com.miletec.apps.domain.consumption.ConsumptionStore
import consumptionstate.ProductType

class DailyCaldeVikViewModel(consumptionStore: ConsumptionStore) :
    DailyConsumptionTotalViewModel(consumptionStore, ProductType.CALL_PAGE)
