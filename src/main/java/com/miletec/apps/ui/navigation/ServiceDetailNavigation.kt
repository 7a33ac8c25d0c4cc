package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController
import app.services.ServiceGroup
import app.services.ServiceSubgroup

/**
 * Navigation lambda as a named class. The argument carries the ServiceGroup;
 * productId + subscriptionId are threaded via constructor so the call site
 * picks up the surrounding scope.
 */
class ServiceDetailNavigation(
    private val navController: NavHostController,
    private val subscriptionId: String,
    private val productId: String,
) :
    (ServiceGroup) -> Unit {
    /**
     * Only serviceGroup.service.serviceType is forwarded. The ids are fixed at construction and
     * passed in the order subscription, product, type.
     */
    override fun invoke(serviceGroup: ServiceGroup) {
        AppDestination.ServiceDetail.navigate(
            navController,
            AppDestination.ServiceDetail.createArguments(
                subscriptionId,
                productId,
                serviceGroup.service.serviceId,
            ),
        )
    }

    /**
     * The same for a subgroup of a group's list: only the subgroup's service type is forwarded.
     */
    operator fun invoke(serviceSubgroup: ServiceSubgroup) {
        AppDestination.ServiceDetail.navigate(
            navController = navController,
            arguments = AppDestination.ServiceDetail.createArguments(
                subscriptionId = subscriptionId,
                productId = productId,
                serviceId = serviceSubgroup.service.serviceId
            )
        )
    }
}
