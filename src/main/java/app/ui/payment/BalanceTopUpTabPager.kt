/*
 * Builds a tabbed top-up screen: a list of tabs (manual always, automatic and history by flag) is
 * sorted by each tab's order and drives both a tab row and a horizontal pager. The pager's page
 * index is used to look up the tab in that sorted list, and the tab's order picks which of the
 * three content lambdas to show. While loading, the pager swaps to a one-page state, but the tab
 * row still reads its selection from the real pager state.
 */
package app.ui.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Surface
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.placeholders.LocalLoadingState
import tabs.AppTab
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import es.joimobile.mijoimobile.R

@Composable
fun BalanceTopUpTabPager(
    modifier: Modifier = Modifier,
    showAutomatic: Boolean,
    showHistory: Boolean,
    manualTopUpContent: @Composable () -> Unit,
    automaticTopUpContent: @Composable () -> Unit,
    historyContent: @Composable () -> Unit,
) {
    // The list is rebuilt on every recomposition and always holds MANUAL, so it is never empty;
    // sorting by order fixes display order whatever the add order, e.g. showAutomatic false and
    // showHistory true gives two pages, MANUAL then HISTORY.
    val tabs = mutableListOf<TopUpTab>().apply {
        add(TopUpTab.MANUAL)
        // AUTOMATIC and HISTORY are each added when their own flag is set.
        if (showAutomatic) {
            add(TopUpTab.AUTOMATIC)
        }
        if (showHistory) {
            add(TopUpTab.HISTORY)
        }
        sortBy { it.order }
    }
    // The page-count lambda reads tabs.size, so the page count follows the flags; selectedIndex
    // comes from this state even while the loading pager is shown.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val selectedIndex = pagerState.currentPage
    val coroutineScope = rememberCoroutineScope()
    // While loading, the pager shows a single page
    val actualPagerState = if (LocalLoadingState.current) {
        rememberPagerState(pageCount = { 1 })
    } else {
        pagerState
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With only MANUAL present, no tab row is drawn and the pager appears alone.
        if (tabs.size > 1) {
            Surface(
                modifier = Modifier.zIndex(2f),
                elevation = 4.dp,
            ) {
                // The indicator is placed from actualPagerState, so while loading it stays on the
                // first tab.
                TabRow(
                    selectedTabIndex = selectedIndex,
                    modifier = Modifier.fillMaxWidth(),
                    indicator = { tabPositions ->
                        TabRowDefaults.Indicator(
                            modifier = Modifier.tabIndicatorOffset(
                                tabPositions[actualPagerState.currentPage],
                            ),
                        )
                    },
                ) {
                    // Each tab gets its list index as its page, plus the real pager state and the
                    // coroutine scope.
                    tabs.forEachIndexed { index, tab ->
                        AppTab(
                            page = index,
                            selected = selectedIndex == index,
                            pagerState = pagerState,
                            animationCoroutineScope = coroutineScope,
                            text = {
                                stringResource(
                                    when (tab) {
                                        TopUpTab.MANUAL -> R.string.topup_tab_manual
                                        TopUpTab.AUTOMATIC -> R.string.topup_tab_automatic
                                        TopUpTab.HISTORY -> R.string.topup_tab_history
                                    }
                                )
                            },
                        )
                    }
                }
            }
        }

        HorizontalPager(
            state = actualPagerState,
        ) { page ->
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The page index looks up the sorted list and content is chosen by order value;
                // while loading, only page 0, the first sorted tab, is composed.
                when (tabs[page].order) {
                    TopUpTab.MANUAL.order -> manualTopUpContent()
                    TopUpTab.AUTOMATIC.order -> automaticTopUpContent()
                    TopUpTab.HISTORY.order -> historyContent()
                    else -> {}
                }
            }
        }
    }
}
