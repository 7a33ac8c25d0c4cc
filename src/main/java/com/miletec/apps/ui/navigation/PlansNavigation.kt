/*
 * Opens the plans destination on the given controller from account, subscription and product
 * identifiers.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class PlansNavigation(private val navController: NavHostController) :
    Function3<String, String, String, Unit> {
    override fun invoke(accountId: String, subscriptionId: String, productId: String) {
        // The values go to createArguments by position, in accountId, subscriptionId, productId
        // order.
        AppDestination.Plans.navigate(
            navController,
            AppDestination.Plans.createArguments(
                accountId, subscriptionId, productId,
            ),
        )
    }
}
