/*
 * Opens the products destination with the internet product type, exposed as a no-argument
 * callback.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

import com.miletec.apps.ui.ralsarex.products.HomeProductType

internal class ProductsInternetNavigation(private val navController: NavHostController) :
    () -> Unit {

    override fun invoke() {
        // Only the product type differs from ProductsEntertainmentNavigation, and the first
        // argument is null here too.
        AppDestination.Products.navigate(
            navController,
            AppDestination.Products.createArguments(null, HomeProductType.INTERNET),
        )
    }
}
