/*
 * Adapts a NavHostController into a two-string callback that opens the ServicesList destination.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class ServicesListAction(val navController: NavHostController) : (String, String) -> Unit {
    /**
     * The arguments are passed on unchanged, subscriptionId first and then productId.
     */
    override fun invoke(subscriptionId: String, productId: String) {
        AppDestination.ServicesList.navigate(
            navController,
            AppDestination.ServicesList.createArguments(
                subscriptionId,
                productId
            )
        )
    }
}
