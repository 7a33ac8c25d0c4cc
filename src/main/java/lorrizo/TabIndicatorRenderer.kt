/*
 * Draws the tab row's selection indicator in the surface colour. An offset modifier, computed from
 * the pager state and the row's tab positions, places it under the current page's tab.
 */
package lorrizo

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.text.SurfaceColors
import pj.TabIndicatorModifiers

class TabIndicatorRenderer(private val counter: PagerState) {

    @Composable
    fun renderTabIndicator(tabPositions: List<TabPosition>) {
        TabRowDefaults.Indicator(
            modifier = TabIndicatorModifiers.tabIndicatorOffset(Modifier, counter, tabPositions),
            color = SurfaceColors.getSurfaceColor(),
        )
    }
}
