/*
 * Turns one product's consumptions from the consumption store into a ConsumptionListState and
 * posts each result to viewLiveData. Subclasses only fix the product type; the product itself is
 * chosen through setup.
 */
package com.miletec.apps.ui.home.dailyconsumption

import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.ui.base.BaseViewModel
import consumptionstate.ConsumptionListState
import consumptionstate.ProductType
import kotlinx.coroutines.flow.mapNotNull
import flux.stateFlow
import mini.Resource
import flows.collectIn

open class DailyConsumptionTotalViewModel(
    private val consumptionStore: ConsumptionStore,
    private val productType: ProductType
) : BaseViewModel<Resource<ConsumptionListState>>() {

    fun setup(productId: String) {
        // Only products that already have consumptions are emitted
        launchOnUi(
            consumptionStore.stateFlow()
                .mapNotNull { it.consumptionsByProductId[productId] }
                .collectIn {
                    // A change anywhere in the store's state re-runs this mapping and posts again,
                    // because the flow is not filtered for this product's entry.
                    viewLiveData.value = ConsumptionListState.from(it, productType)
                }
        )
    }
}
