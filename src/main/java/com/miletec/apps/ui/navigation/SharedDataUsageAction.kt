/*
 * Adapts a NavHostController into a two-string callback that opens SharedDataUsage for one
 * subscription and product, keeping the argument order.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class SharedDataUsageAction(val navController: NavHostController) : (String, String) -> Unit {
    override fun invoke(subscriptionId: String, productId: String) {
        AppDestination.SharedDataUsage.navigate(
            navController,
            AppDestination.SharedDataUsage.createArguments(subscriptionId, productId)
        )
    }
}
