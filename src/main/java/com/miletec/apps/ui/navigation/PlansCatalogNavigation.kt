/*
 * Opens the plans catalog destination from three string identifiers, exposed as a three-argument
 * function.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class PlansCatalogNavigation(private val navController: NavHostController) :
    Function3<String, String, String, Unit> {
    override fun invoke(accountId: String, subscriptionId: String, productId: String) {
        // createArguments takes the values by position, so the accountId, subscriptionId,
        // productId order must be kept.
        AppDestination.PlansCatalog.navigate(
            navController,
            AppDestination.PlansCatalog.createArguments(
                accountId, subscriptionId, productId,
            ),
        )
    }
}
