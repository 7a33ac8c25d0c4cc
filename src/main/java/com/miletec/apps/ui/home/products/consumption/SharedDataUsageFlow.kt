/*
 * Turns a flow of summary resources into a flow of SharedDataUsageState. Each collection wraps the
 * downstream collector in SharedDataUsageFlowCollector, which builds the state from each resource
 * and the view model's consumption store.
 */
package com.miletec.apps.ui.home.products.consumption

import consumptionui.SharedDataUsageState

import mini.Resource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SharedDataUsageFlow(
    private val flow: Flow<Resource<*>>,
    private val viewModel: SharedDataUsageViewModel,
    private val productId: String,
) : Flow<Resource<SharedDataUsageState>> {

    override suspend fun collect(collector: FlowCollector<Resource<SharedDataUsageState>>) {
        flow.collect(
            SharedDataUsageFlowCollector(
                collector,
                viewModel,
                productId,
            ),
        )
    }
}
