/*
 * Wraps navigation as a (String) -> Unit so callers can open the financed device destination by
 * passing only a device tariff id.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

/**
 * Handles navigation to [AppDestination.FinancedDevice].
 */
class FinancedDeviceAction(private val navController: NavHostController) : (String) -> Unit {

    override fun invoke(deviceTariffId: String) {
        AppDestination.FinancedDevice.navigate(navController, AppDestination.FinancedDevice.createArguments(deviceTariffId))
    }
}
