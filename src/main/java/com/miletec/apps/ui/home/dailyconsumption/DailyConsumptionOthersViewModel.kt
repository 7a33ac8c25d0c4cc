/*
 * Reuses the daily consumption total logic with the product type fixed to OTHERS_PAGE, adding
 * nothing else.
 */
package com.miletec.apps.ui.home.dailyconsumption

import com.miletec.apps.domain.consumption.ConsumptionStore
import consumptionstate.ProductType

class DailyConsumptionOthersViewModel(consumptionStore: ConsumptionStore) :
    DailyConsumptionTotalViewModel(consumptionStore, ProductType.OTHERS_PAGE)
