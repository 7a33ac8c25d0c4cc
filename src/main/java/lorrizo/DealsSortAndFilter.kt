/*
 * Produces the deal list after applying the bottom sheet's saved settings. The saved filters are
 * split into brand and price groups. The current deals are then filtered by brand, then by price,
 * and finally sorted by the saved sort option.
 */
package lorrizo

import androidx.compose.runtime.MutableState
import app.devices.deals.DeviceDeal
import app.devices.deals.FilterSection

class DealsSortAndFilter(
    private val bottomSheet: MutableState<BottomSheetState>,
    private val deals: MutableState<List<DeviceDeal>>,
) : () -> List<DeviceDeal> {

    override fun invoke(): List<DeviceDeal> {
        val savedBrands = bottomSheet.value.savedFilters.filter {
            it.section == FilterSection.BRAND
        }
        val savedPrices = bottomSheet.value.savedFilters.filter {
            it.section == FilterSection.PRICE
        }
        val sortOption = bottomSheet.value.savedSortOption

        return deals.value
            .filterByBrand(savedBrands)
            .filterByPrice(savedPrices)
            .sortDeals(sortOption)
    }
}
