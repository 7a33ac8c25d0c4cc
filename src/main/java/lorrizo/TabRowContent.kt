/*
 * Emits one leading-icon tab for each entry in the tab list and marks as selected the tab whose
 * position equals the selected index. Each tab receives the coroutine scope and the pager state,
 * and builds its icon and title from its category.
 */
package lorrizo

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import tabs.AppLeadingIconTab

/**
 * Renders tab row content based on device category.
 */
class TabRowContent(
    private val tabs: List<LorriZoTab>,
    private val selectedTabIndex: Int,
    private val coroutineScope: CoroutineScope,
    private val counter: PagerState,
) {

    @Composable
    fun renderTabs() {
        tabs.forEachIndexed { index, category ->
            AppLeadingIconTab(
                index = index,
                selected = selectedTabIndex == index,
                scope = coroutineScope,
                counter = counter,
                icon = { TabIconRenderer(category).renderIcon() },
                title = { TabTitleProvider(category).getTabTitle() },
            )
        }
    }
}
