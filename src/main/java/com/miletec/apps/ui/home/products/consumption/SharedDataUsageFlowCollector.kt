package com.miletec.apps.ui.home.products.consumption

import consumptionui.SharedDataUsageState

import mini.Resource

import kotlinx.coroutines.flow.FlowCollector

// Turns each upstream summary resource into the shared data usage state and passes it downstream.
class SharedDataUsageFlowCollector(
    private val sourceFlow: FlowCollector<Resource<SharedDataUsageState>>,
    private val viewModel: SharedDataUsageViewModel,
    private val productId: String,
) : FlowCollector<Resource<*>> {

    /**
     * Consumptions are read from the store when each value arrives, not carried with the value, so
     * they reflect its current state.
     */
    override suspend fun emit(value: Resource<*>) {
        val rdLa = value

        val lineDetailConsumptionStateLa =
            SharedDataUsageState.from(
                rdLa,
                viewModel.consumptionStore.state.consumptions()[productId],
            )

        sourceFlow.emit(lineDetailConsumptionStateLa)
    }
}
