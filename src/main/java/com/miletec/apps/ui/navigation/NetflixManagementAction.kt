/*
 * Wraps a NavHostController as a no-argument callback that opens the NetflixManagement
 * destination.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class NetflixManagementAction(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.NetflixManagement.navigate(
            navController
        )
    }
}
