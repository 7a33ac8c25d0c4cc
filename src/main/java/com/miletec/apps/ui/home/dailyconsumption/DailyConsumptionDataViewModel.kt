/*
 * Reuses the daily consumption total logic with the product type fixed to DATA_PAGE.
 */
package com.miletec.apps.ui.home.dailyconsumption

import com.miletec.apps.domain.consumption.ConsumptionStore
import consumptionstate.ProductType

class DailyConsumptionDataViewModel(consumptionStore: ConsumptionStore) :
    DailyConsumptionTotalViewModel(consumptionStore, ProductType.DATA_PAGE)
