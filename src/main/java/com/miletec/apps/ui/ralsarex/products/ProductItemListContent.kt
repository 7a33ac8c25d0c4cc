/*
 * Draws one ImageTab per product item and marks as selected the tab whose list position equals
 * selectedIndex. Tapping a tab animates the pager to the page with that same position.
 */
package com.miletec.apps.ui.ralsarex.products

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.miletec.apps.ui.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ProductItemListContent(
    private val items: List<HomeProductItem>,
    private val selectedIndex: Int,
    private val modifier: AppUtils,
    private val scope: CoroutineScope,
    private val listState: PagerState,
) {
    @Composable
    fun draw() {
        items.forEachIndexed { index, item ->
            val isSelected = selectedIndex == index
            // Because animateScrollToPage suspends, the tap starts a coroutine in scope. The list
            // index serves directly as the page number, so with three items the second tab scrolls
            // to page 1.
            ImageTab(
                selected = isSelected,
                item = item,
                lineType = modifier,
                onSelectTab = {
                    scope.launch { listState.animateScrollToPage(index) }
                }
            )
        }
    }
}
