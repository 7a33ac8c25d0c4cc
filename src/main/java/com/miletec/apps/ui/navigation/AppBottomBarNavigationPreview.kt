/*
 * Shows the bottom bar column with five fixed entries, inside a navigation host state and a bottom
 * bar item scope.
 */
package com.miletec.apps.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import app.di.withBottomBarItems
import app.di.withNavigationHostState

@Composable
fun AppBottomBarNavigationPreview() {
    val bottomBarItems = listOf(
        BottomBarNavigationItem.Home,
        BottomBarNavigationItem.Plans,
        BottomBarNavigationItem.Invoices,
        BottomBarNavigationItem.Promotions,
        BottomBarNavigationItem.Account,
    )
    // The controller is remembered across recompositions, so the same instance is wrapped in
    // DeviceDealItem each time.
    val navController = rememberNavController()
    withNavigationHostState(DeviceDealItem(navController)) {
        withBottomBarItems(bottomBarItems) {
            AppBottomBarColumn()
        }
    }
}
