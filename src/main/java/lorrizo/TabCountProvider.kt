/*
 * Reads the pager's current page, so snapshotFlow can observe page changes.
 */
package lorrizo

import androidx.compose.foundation.pager.PagerState

class TabCountProvider(private val counter: PagerState) : () -> Int {
    override fun invoke() = counter.currentPage
}
