package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * NetflixManagement is opened without any navigation arguments from this callback.
 */
internal class NetflixManagementAction(val navController: t_2) : () -> Unit {
    override fun invoke() {
        AppDestination.NetflixManagement.navigate(
            navController
        )
    }
}
