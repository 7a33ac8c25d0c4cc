/*
 * Turns navigation to the tariff detail destination into a (String) -> Unit that packs a bundle id
 * into destination arguments.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

/**
 * Handles navigation to [AppDestination.TariffDetail].
 */
class TariffDetailAction(private val navController: NavHostController) : (String) -> Unit {

    override fun invoke(bundleId: String) {
        AppDestination.TariffDetail.navigate(navController, AppDestination.TariffDetail.createArguments(bundleId))
    }
}
