/*
 * Loads and presents one product's shared data usage: setup requests the consumption summary
 * unless a successful one is already stored, then watches that product's task entry in the store
 * and posts each mapped view data.
 */
package com.miletec.apps.ui.ralsarex.products.consumption

import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.consumption.LoadConsumptionSummaryAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import app.dispatch.select
import flux.toFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import mini.Resource

class SharedDataUsageViewModel(
    val dispatcher: Dispatcher,
    val consumptionStore: ConsumptionStore,
) : BaseViewModel<Resource<SharedDataUsageViewData>>() {

    fun loadConsumptionSummary(subscriptionId: String, productId: String) {
        // Skip the request when the summary for this product is already loaded
        val tasks = consumptionStore.state.consumptionTaskMap
        if (tasks.isNotEmpty()) {
            // An absent or unsuccessful entry falls through, so the load is dispatched again.
            tasks[productId]?.let {
                if (it.isSuccess())
                    return
            }
        }
        dispatchOnUi(dispatcher, LoadConsumptionSummaryAction(subscriptionId, productId))
    }

    fun setup(subscriptionId: String, productId: String) {
        loadConsumptionSummary(subscriptionId, productId)
        val flowData = consumptionStore.toFlow()
            .select { it.consumptionTaskMap[productId] ?: Resource.d() }
        // The consumptionMap entry is read from the current store state at each emission, not from
        // the selected value.
        val flow = flowData
            .map { summaryResource ->
                SharedDataUsageViewData.toViewData(
                    summaryResource,
                    consumptionStore.state.consumptionMap[productId]
                )
            }
            .onEach { viewLiveData.postValue(it) }
        // Nothing is posted until launchOnUi collects the flow.
        launchOnUi(flow)
    }
}
