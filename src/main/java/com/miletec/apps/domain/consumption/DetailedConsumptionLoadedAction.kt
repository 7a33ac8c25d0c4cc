/*
 * Action carrying a product's detailed charge events, which may be null, with the load task.
 */
package com.miletec.apps.domain.consumption

import app.consumption.ChargeEvent
import mini.Action
import mini.Task

@Action
data class DetailedConsumptionLoadedAction(
        val productId: String,
        val consumptionListNetwork: List<ChargeEvent>?,
        val task: Task
) {

}
