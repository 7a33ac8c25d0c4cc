/*
 * Requests detailed consumption for one subscription and product, then mirrors that product's
 * detail resource from the store into viewLiveData as a DetailedConsumptionState.
 */
package com.miletec.apps.ui.home.dailyconsumption

import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.consumption.LoadDetailedConsumptionAction
import com.miletec.apps.ui.base.BaseViewModel
import consumptionstate.DetailedConsumptionState
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.map
import flux.stateFlow
import mini.Resource
import flows.collectIn

class DailyConsumptionViewModel(
    val dispatcher: Dispatcher,
    val consumptionStore: ConsumptionStore
) : BaseViewModel<Resource<DetailedConsumptionState>>() {

    fun setup(subscriptionId: String, productId: String) {
        // The load is requested on every setup call, whether or not the store already holds
        // details for this product.
        dispatchOnUi(dispatcher, LoadDetailedConsumptionAction(subscriptionId, productId))

        launchOnUi(
            consumptionStore.stateFlow()
                .map {
                    // When the store has no entry for productId, Resource.d() is used instead, so
                    // a state is still posted before any details arrive.
                    DetailedConsumptionState.from(
                        it.detailsByProductId[productId] ?: Resource.d()
                    )
                }
                .collectIn { viewLiveData.value = it }
        )
    }
}
