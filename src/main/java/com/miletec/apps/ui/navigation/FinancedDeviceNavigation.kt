package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

/** Navigation lambda as a named class: opens the financed device with the given id. */
class FinancedDeviceNavigation(private val navController: NavHostController) :
    (String) -> Unit {
    /**
     * The id is forwarded unchanged into the destination arguments, so an empty id is passed
     * through as is.
     */
    override fun invoke(financedDeviceId: String) {
        AppDestination.FinancedDevice.navigate(
            navController,
            AppDestination.FinancedDevice.createArguments(financedDeviceId),
        )
    }
}
