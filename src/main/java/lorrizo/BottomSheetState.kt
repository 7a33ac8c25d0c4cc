package lorrizo

import app.devices.deals.DealAttribute
import app.devices.deals.SortOption
import java.io.Serializable

/**
 * State of the device deals filter and sort bottom sheet; Serializable, as the screen keeps it
 * across recreation in the saved instance state.
 */
data class BottomSheetState(
    val savedFilters: List<DealAttribute> = emptyList(),
    val filtersSelected: List<DealAttribute> = emptyList(),
    val sortOptionSelected: SortOption = SortOption.RECOMMENDED,
    val savedSortOption: SortOption = SortOption.RECOMMENDED,
    val tabOpen: Int = 0
) : Serializable
