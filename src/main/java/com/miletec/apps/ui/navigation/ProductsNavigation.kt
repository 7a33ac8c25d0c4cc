/*
 * Opens the products screen with a given product preselected, always filtered to the LINE product
 * type.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

import com.miletec.apps.ui.ralsarex.products.HomeProductType

internal class ProductsNavigation(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(productId: String) {
        // Unlike the empty-balance path in HomeBalanceNavigation, productId here is never null.
        AppDestination.Products.navigate(
            navController = navController,
            arguments = AppDestination.Products.createArguments(
                productId = productId,
                productType = HomeProductType.LINE
            )
        )
    }
}
