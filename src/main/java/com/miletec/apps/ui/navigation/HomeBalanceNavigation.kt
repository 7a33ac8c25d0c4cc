/*
 * Turns a tapped balance header state into navigation with the held NavHostController, choosing
 * the destination by the header's variant.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

import com.miletec.apps.ui.ralsarex.home.header.balance.BalanceHeaderViewData
import com.miletec.apps.ui.ralsarex.products.HomeProductType

internal class HomeBalanceNavigation(private val navController: NavHostController) :
    (BalanceHeaderViewData) -> Unit {
    override fun invoke(homeBalanceType: BalanceHeaderViewData) {
        // An empty header opens the products screen with no product preselected, filtered to LINE.
        if (homeBalanceType == BalanceHeaderViewData.Empty.EMPTY) {
            AppDestination.Products.navigate(
                navController = navController,
                arguments = AppDestination.Products.createArguments(
                    productId = null,
                    productType = HomeProductType.LINE
                )
            )
        } else if (homeBalanceType is BalanceHeaderViewData.Single) {
            // A single balance opens top-up for its own product id; any other header variant
            // navigates nowhere.
            AppDestination.TopUp.navigate(
                navController = navController,
                arguments = AppDestination.TopUp.createArguments(
                    productId = homeBalanceType.productDescription.productId
                )
            )
        }
    }
}
