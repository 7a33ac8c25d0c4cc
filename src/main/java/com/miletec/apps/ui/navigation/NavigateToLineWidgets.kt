/*
 * Navigates to the line widgets destination with a subscription and product id, building its
 * arguments and navigating on the held NavHostController.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateToLineWidgets(
    private val navController: NavHostController
) : (String, String) -> Unit {

    /**
     * Argument order is subscription, then product.
     */
    override fun invoke(subscriptionId: String, productId: String) {
        AppDestination.LineWidgets.apply {
            navigate(
                navController = navController,
                arguments = createArguments(
                    productId = productId,
                    subscriptionId = subscriptionId
                )
            )
        }
    }
}
