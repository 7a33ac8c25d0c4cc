/*
 * Suspends while it watches the pager's current page as a snapshot flow. Each emitted page goes to
 * a TabCountCollector, which syncs the bottom sheet and the deal list. Collection runs until the
 * calling coroutine is cancelled.
 */
package lorrizo

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.devices.deals.DeviceDeal
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoViewData

class TabCountCollectJob(
    private val counter: PagerState,
    private val bottomSheet: MutableState<BottomSheetState>,
    private val deals: MutableState<List<DeviceDeal>>,
    private val viewData: LorriZoViewData,
) {

    suspend fun collectTabCount() {
        snapshotFlow(TabCountProvider(counter)).collect(
            TabCountCollector(counter, bottomSheet, deals, viewData),
        )
    }
}
