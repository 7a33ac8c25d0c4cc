/*
 * Builds the material tab row on the on-surface colour. The indicator is drawn by
 * TabIndicatorRenderer and the tabs by TabRowContent. The same selected index goes to both the row
 * and the tab content, so their highlights agree.
 */
package lorrizo

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import app.text.SurfaceColors
import kotlinx.coroutines.CoroutineScope

class TabRowRenderer(
    private val selectedTabIndex: Int,
    private val counter: PagerState,
    private val tabs: List<LorriZoTab>,
    private val coroutineScope: CoroutineScope,
) {

    @Composable
    fun renderTabRow() = TabRow(
        selectedTabIndex = selectedTabIndex,
        containerColor = SurfaceColors.getOnSurfaceColor(),
        indicator = { tabPositions ->
            TabIndicatorRenderer(counter).renderTabIndicator(tabPositions)
        },
        tabs = { TabRowContent(tabs, selectedTabIndex, coroutineScope, counter).renderTabs() },
    )
}
