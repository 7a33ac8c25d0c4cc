/*
 * Reacts to each page the pager reports. It first aligns the bottom sheet's open tab with the
 * current page, then loads the matching deal list.
 */
package lorrizo

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import app.devices.deals.DeviceDeal
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoViewData
import kotlinx.coroutines.flow.FlowCollector

class TabCountCollector(
    private val counter: PagerState,
    private val bottomSheet: MutableState<BottomSheetState>,
    private val deals: MutableState<List<DeviceDeal>>,
    private val viewData: LorriZoViewData,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        updateTabState(value)
    }

    private fun updateTabState(value: Int) {
        // Sync filter tab
        if (counter.currentPage != bottomSheet.value.tabOpen) {
            // A new state is built with only tabOpen set, so every other bottom sheet field takes
            // its constructor default.
            bottomSheet.value = BottomSheetState(tabOpen = counter.currentPage)
        }

        // Update deals based on the selected page
        when (value) {
            // Page 0 loads the devices tab deals and page 1 loads the filter category. Any other
            // value leaves the deals unchanged.
            0 -> deals.value = viewData.getDevicesTabDeals()
            1 -> deals.value = viewData.getFilterCategory()
        }
    }
}
