package app.consumption2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One tab of a tab row over a pager: a tap scrolls the pager to the tab's page.
 */
@Composable
fun PagerTab(
    index: Int,
    selected: Boolean,
    scope: CoroutineScope,
    pagerState: PagerState,
    title: @Composable () -> String,
) {
    Tab(
        modifier = Modifier.testTag("pagerTab$index"),
        selected = selected,
        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
        text = { Text(text = title()) },
    )
}
