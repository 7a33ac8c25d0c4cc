/*
 * Turns one product's detailed consumption from the consumption store's state into total view data
 * for a fixed product type, and posts it to the view.
 */
package com.miletec.apps.ui.ralsarex.dailyconsumption

import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.ui.base.BaseViewModel
import dispatch.mapNonNull
import dispatch.stateFlow
import flows.onEachValue
import mini.Resource
import app.consumption2.ProductType

open class DailyConsumptionTotalViewModel(
    private val consumptionStore: ConsumptionStore,
    private val productType: ProductType
) : BaseViewModel<Resource<DailyConsumptionTotalViewData>>() {

    fun setup(productId: String) {
        launchOnUi(
            consumptionStore
                .stateFlow()
                .mapNonNull { it.detailedConsumptionMap[productId] }
                .onEachValue {
                    // States whose map has no entry for productId are dropped by mapNonNull.
                    // postValue lets updates be posted from a non-main thread.
                    viewLiveData.postValue(DailyConsumptionTotalViewData.createTotalViewData(it, productType))
                }
        )
    }
}
