/*
 * Action carrying a product's loaded consumption and cost lists, either of which may be null, with
 * the task for that load.
 */
package com.miletec.apps.domain.consumption

import com.miletec.apps.network.consumption.ConsumptionSummary
import mini.Action
import mini.Task

@Action
data class ConsumptionSummaryLoadedAction(
        val productId: String,
        val consumptionList: List<Consumption>?,
        val costList: List<ConsumptionSummary.CostEntry>?,
        val task: Task
) {

}
