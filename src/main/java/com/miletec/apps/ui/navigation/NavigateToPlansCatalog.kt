/*
 * Opens the plans catalog for ids fixed at construction, building the destination's arguments on
 * each invocation and navigating on the held controller.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateToPlansCatalog(
    private val navController: NavHostController,
    private val accountId: String,
    private val subscriptionId: String,
    private val productId: String
) : () -> Unit {

    override fun invoke() = navigate()

    private fun navigate() {
        AppDestination.PlansCatalog.apply {
            // The named arguments make this resolve to PlansCatalog's navigate, not the private
            // one here.
            navigate(
                navController = navController,
                arguments = createArguments(
                    accountId = accountId,
                    subscriptionId = subscriptionId,
                    productId = productId
                )
            )
        }
    }
}
