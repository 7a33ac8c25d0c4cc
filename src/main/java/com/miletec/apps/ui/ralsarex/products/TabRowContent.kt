/*
 * Draws the tab row indicator through a3_2.b. Its modifier is built by c_2.c from the pager state
 * and the tab positions, and its color comes from o_2.a.c().
 */
package com.miletec.apps.ui.ralsarex.products

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.text.o_2
import m0.a3_2
import androidx.compose.material.TabPosition as z2_2
import pj.c_2

private class TabRowContent(
    private val indicatorState: PagerState,
) {
    @Composable
    fun drawTabRow(tabPositions: List<z2_2>) {
        // The 12 dp horizontal padding is chained after c_2.c, so it applies inside whatever
        // layout that modifier sets.
        a3_2.b(
            modifier = c_2.c(
                Modifier,
                indicatorState,
                tabPositions
            ).padding(horizontal = 12.dp),
            color = o_2.a.c()
        )
    }
}
