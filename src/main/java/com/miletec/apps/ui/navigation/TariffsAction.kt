/*
 * Wraps a NavHostController as a no-argument callback that opens the Tariffs destination.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class TariffsAction(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.Tariffs.navigate(
            navController
        )
    }
}
