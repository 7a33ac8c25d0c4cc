/*
 * Draws one pager page as a full-size column, aligned to the top, on the palette's background
 * colour. The column holds the deal list, built from the current filtered deals, the shared bottom
 * sheet state and the click and refresh callbacks.
 */
package lorrizo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.devices.deals.DeviceDeal
import app.text.AppColors

class PagerPageContent(
    private val filteredDeals: State<List<DeviceDeal>>,
    private val devicesDealsTabs: Map<String, String>,
    private val bottomSheetState: MutableState<BottomSheetState>,
    private val onDealClick: (DeviceDeal) -> Unit,
    private val onRefresh: () -> Unit,
) {

    @Composable
    fun renderPage(page: PagerScope, pageIndex: Int) =
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.palette.background),
            verticalArrangement = Arrangement.Top,
        ) {
            // Reading filteredDeals.value here makes the page recompose whenever the filtered list
            // changes. Loading display is requested only when there is more than one tab entry,
            // and the list is always passed as not hidden.
            forwardLorriZoList(
                deals = filteredDeals.value,
                isHidden = false,
                showLoading = devicesDealsTabs.size > 1,
                bottomSheetState = bottomSheetState,
                onDealClick = onDealClick,
                onRefresh = onRefresh,
            )
        }
}
