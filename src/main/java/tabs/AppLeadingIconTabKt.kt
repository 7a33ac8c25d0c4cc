/*
 * Renders a Material tab with a leading icon, tied to a Compose pager. A click launches an
 * animated scroll to this tab's page in the given coroutine scope. The label is drawn as active or
 * inactive text depending on selected, with a placeholder modifier in both cases.
 */
package tabs

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.LeadingIconTab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.placeholders.withPlaceholder
import app.ui.components.TabActive
import app.ui.components.tabInactive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppLeadingIconTab(page: Int, selected: Boolean, animationCoroutineScope: CoroutineScope,
                      pagerState: PagerState, icon: @Composable () -> Unit, text: @Composable () -> String) {

    LeadingIconTab(
        selected = selected,
        onClick = {
            animationCoroutineScope.launch { pagerState.animateScrollToPage(page) }
        },
        icon = icon,
        text = {
            val tabText = text()
            if (selected) {
                TabActive(
                    tabText,
                    Modifier.withPlaceholder()
                )
            } else {
                tabInactive(
                    tabText,
                    Modifier.withPlaceholder()
                )
            }
        }
    )
}
