/*
 * Opens the purchase confirmation screen for a chosen plan: account, subscription and product ids
 * are fixed at construction, while planId arrives per call, and all four go into the destination's
 * arguments before navigating.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateToPurchaseConfirmation(
    private val navController: NavHostController,
    private val accountId: String,
    private val subscriptionId: String,
    private val productId: String
) : (String) -> Unit {

    override fun invoke(planId: String) {
        AppDestination.PlansPurchaseConfirmation.apply {
            navigate(
                navController = navController,
                arguments = createArguments(
                    accountId = accountId,
                    subscriptionId = subscriptionId,
                    productId = productId,
                    planId = planId
                )
            )
        }
    }
}
