/*
 * Text-only counterpart of the leading-icon tab: a click animates the pager to page through the
 * supplied scope, and the label switches between TabActive and tabInactive on selected, with no
 * placeholder modifier.
 */
package tabs

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import app.ui.components.TabActive
import app.ui.components.tabInactive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppTab(page: Int, selected: Boolean, animationCoroutineScope: CoroutineScope,
                      pagerState: PagerState, text: @Composable () -> String) {

    // Written with its full name because Tab is not imported; this is the material Tab, not the
    // material3 one.
    androidx.compose.material.Tab(
        selected = selected,
        onClick = {
            animationCoroutineScope.launch { pagerState.animateScrollToPage(page) }
        },
        text = {
            val tabText = text()
            if (selected) {
                TabActive(
                    text = tabText
                )
            } else {
                tabInactive(
                    text = tabText
                )
            }
        }
    )
}
