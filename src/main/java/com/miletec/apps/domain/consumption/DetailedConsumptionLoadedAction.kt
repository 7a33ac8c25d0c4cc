package com.miletec.apps.domain.consumption

import consumption.NetworkConsumption
import mini.Action
import mini.Resource

/**
 * Store applies this list and task to detailed maps keyed by productId.
 */
@Action
data class DetailedConsumptionLoadedAction(
        val productId: String,
        val consumptionListNetwork: List<NetworkConsumption>?,
        val task: Resource
) {

}
