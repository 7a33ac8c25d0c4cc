/*
 * Binds the shared daily total view model to the OTHERS product type; all logic lives in the
 * parent class.
 */
package com.miletec.apps.ui.ralsarex.dailyconsumption

import com.miletec.apps.domain.consumption.ConsumptionStore
import app.consumption2.ProductType

class DailyConsumptionOthersViewModel(consumptionStore: ConsumptionStore) :
    DailyConsumptionTotalViewModel(consumptionStore, ProductType.OTHERS)
