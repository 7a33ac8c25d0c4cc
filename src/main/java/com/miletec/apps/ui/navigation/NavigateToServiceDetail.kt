/*
 * Opens the service detail screen for a subscription and product, always with ServiceType.PUK as
 * the service id, so this action reaches no other service.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

import app.services.ServiceType

internal class NavigateToServiceDetail(
    private val navController: NavHostController
) : (String, String) -> Unit {

    /**
     * Order: subscription, then product.
     */
    override fun invoke(subscriptionId: String, productId: String) {
        AppDestination.ServiceDetail.apply {
            navigate(
                navController = navController,
                arguments = createArguments(
                    subscriptionId = subscriptionId,
                    productId = productId,
                    serviceId = ServiceType.PUK
                )
            )
        }
    }
}
