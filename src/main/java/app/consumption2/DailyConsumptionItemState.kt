/*
 * Holds the cost filter selection as observable Compose state.
 */
package app.consumption2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

open class DailyConsumptionItemState {
    /**
     * Null means no filter is selected.
     */
    var costMode: ConsumptionFilterOption.CostVisibility? by mutableStateOf(null)
}
