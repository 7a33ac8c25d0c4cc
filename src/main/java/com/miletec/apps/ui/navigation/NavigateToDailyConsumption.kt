/*
 * Opens the daily consumption screen for an account, subscription and product, with the line type
 * fixed to MOBILE. invoke hands off to navigate, which builds the destination's arguments and
 * navigates on the held NavHostController.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

import com.miletec.apps.ui.ralsarex.products.HomeProductItem

internal class NavigateToDailyConsumption(
    private val navController: NavHostController
) : (String, String, String) -> Unit {

    /**
     * Callers of the function type must pass ids in this order: account, subscription, product;
     * swapping them still compiles.
     */
    override fun invoke(
        accountId: String,
        subscriptionId: String,
        productId: String
    ) = navigate(
        destination = AppDestination.DailyConsumption,
        lineType = HomeProductItem.LineItem.LineType.MOBILE,
        accountId = accountId,
        subscriptionId = subscriptionId,
        productId = productId
    )

    private fun navigate(
        destination: AppDestination.DailyConsumption,
        lineType: HomeProductItem.LineItem.LineType,
        accountId: String,
        subscriptionId: String,
        productId: String
    ) {
        destination.navigate(
            navController = navController,
            arguments = destination.createArguments(
                accountId = accountId,
                lineType = lineType,
                subscriptionId = subscriptionId,
                productId = productId
            )
        )
    }
}
