package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

/**
 * The action for navigate to the top up destination.
 * @param productId id of the selected product.
 * @param navController navigation controller.
 */
internal class TopUpAction(
    private val navController: NavHostController,
    private val productId: String?
) : () -> Unit {

    /**
     * productId is fixed at construction, so every call opens top up for that same product.
     */
    override fun invoke() {
        AppDestination.TopUp.navigate(navController, AppDestination.TopUp.createArguments(productId))
    }
}
