/*
 * Immutable snapshot of consumption lists, cost entries, detailed charges and their load tasks,
 * each kept in its own String-keyed map that starts empty.
 */
package app.consumption

import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.network.consumption.ConsumptionSummary
import mini.Task

data class ConsumptionState(
    val consumptionMap: Map<String, List<Consumption>> = emptyMap(),
    val costMap: Map<String, List<ConsumptionSummary.CostEntry>> = emptyMap(),
    val consumptionTaskMap: Map<String, Task> = emptyMap(),
    val detailedConsumptionMap: Map<String, List<ChargeEvent>> = emptyMap(),
    val detailedConsumptionTaskMap: Map<String, Task> = emptyMap()
)
