/*
 * Publishes the shared data usage state of one product. setup requests the consumption summary
 * when needed and maps each consumption store state to that product's summary resource. It then
 * runs that resource through SharedDataUsageFlow and posts every result to viewLiveData.
 */
package com.miletec.apps.ui.home.products.consumption

import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.consumption.LoadConsumptionSummaryAction
import com.miletec.apps.ui.base.BaseViewModel

import consumptionui.SharedDataUsageState

import app.dispatch.Dispatcher
import flux.mapEach
import flux.storeFlow

import mini.Resource

import streams.onEachValue

class SharedDataUsageViewModel(val dispatcher: Dispatcher, val consumptionStore: ConsumptionStore) :
    BaseViewModel<Resource<SharedDataUsageState>>() {

    fun loadConsumptionSummary(subscriptionId: String, productId: String) {
        // A load is dispatched when the store holds no summaries, or when this product's summary
        // is missing or not successful. For example, a product whose summary has already succeeded
        // triggers no new request.
        if (consumptionStore.state.summaryResources().isEmpty() ||
            (consumptionStore.state.summaryResources()[productId]?.isSuccess() != true)
        ) {
            dispatchOnUi(
                dispatcher,
                LoadConsumptionSummaryAction(subscriptionId, productId),
            )
        }
    }

    fun setup(subscriptionId: String, productId: String) {

        loadConsumptionSummary(subscriptionId, productId)

        val consumptions = mapEach(storeFlow(consumptionStore)) {
            it.summaryResources()[productId] ?: Resource.d()
        }

        val flow = SharedDataUsageFlow(consumptions, this, productId)
        launchOnUi(onEachValue(flow) { viewLiveData.n(it) })
    }
}
