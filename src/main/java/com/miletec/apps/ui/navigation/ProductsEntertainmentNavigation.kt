/*
 * Opens the products destination with the entertainment product type, exposed as a no-argument
 * callback.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

import com.miletec.apps.ui.ralsarex.products.HomeProductType

internal class ProductsEntertainmentNavigation(private val navController: NavHostController) :
    () -> Unit {

    override fun invoke() {
        // The first argument to createArguments is always null here.
        AppDestination.Products.navigate(
            navController,
            AppDestination.Products.createArguments(null, HomeProductType.ENTERTAINMENT),
        )
    }
}
