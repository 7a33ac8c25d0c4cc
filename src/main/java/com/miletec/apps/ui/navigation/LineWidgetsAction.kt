/*
 * Adapts a NavHostController into a two-string callback that opens the LineWidgets destination.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class LineWidgetsAction(val navController: NavHostController) : (String, String) -> Unit {
    /**
     * productId comes first here, unlike the sibling two-string actions, which take subscriptionId
     * first.
     */
    override fun invoke(productId: String, subscriptionId: String) {
        AppDestination.LineWidgets.navigate(
            navController,
            AppDestination.LineWidgets.createArguments(
                productId,
                subscriptionId
            )
        )
    }
}
