package lorrizo

import app.devices.deals.DealAttribute
import app.devices.deals.SortOption

/** State of the device deals filter and sort bottom sheet. */
data class BottomSheetState(
    val savedFilters: List<DealAttribute> = emptyList(),
    val filtersSelected: List<DealAttribute> = emptyList(),
    val sortOptionSelected: SortOption = SortOption.RECOMMENDED,
    val savedSortOption: SortOption = SortOption.RECOMMENDED,
    val tabOpen: Int = 0
)
