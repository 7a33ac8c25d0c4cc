/*
 * Places the app bottom bar in a column fixed at 200 dp wide, with its content aligned to the top
 * and start.
 */
package com.miletec.apps.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AppBottomBarColumn() {
    Column(
        modifier = Modifier.width(200.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppBottomBar()
    }
}
