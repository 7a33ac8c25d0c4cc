/*
 * Navigates to the services sublist for a chosen service group, carrying subscription and product
 * ids that are fixed when the instance is built.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

import app.services.ServiceGroup

/**
 * Every group selected through one instance is sent with the same subscription and product ids, so
 * a new instance is needed when either changes.
 */
internal class ServicesGroupSelection(
    private val navController: NavHostController,
    private val subscriptionId: String,
    private val productId: String
) : (ServiceGroup) -> Unit {
    override fun invoke(serviceGroup: ServiceGroup) {
        // The whole ServiceGroup is passed; createArguments sends its type.
        AppDestination.ServicesSublist.navigate(
            navController = navController,
            arguments = AppDestination.ServicesSublist.createArguments(
                subscriptionId = subscriptionId,
                productId = productId,
                serviceGroup = serviceGroup
            )
        )
    }
}
