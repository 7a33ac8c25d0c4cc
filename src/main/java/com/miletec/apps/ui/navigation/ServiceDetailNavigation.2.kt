package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

import app.services.ServiceSubgroup

private class ServiceDetailNavigation(
    private val navController: NavHostController,
    private val subscriptionId: String,
    private val productId: String
) : (ServiceSubgroup) -> Unit {
    /**
     * Only the subgroup's service code is forwarded, although the parameter is named serviceGroup
     * and holds a ServiceSubgroup.
     */
    override fun invoke(serviceGroup: ServiceSubgroup) {
        AppDestination.ServiceDetail.navigate(
            navController = navController,
            arguments = AppDestination.ServiceDetail.createArguments(
                subscriptionId = subscriptionId,
                productId = productId,
                serviceCode = serviceGroup.service.code
            )
        )
    }
}
