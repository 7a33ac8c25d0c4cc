/*
 * Wraps a NavHostController as a no-argument callback that routes through
 * AppDestination.NavigateUp.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateUpSecondaryAction(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(
            navController
        )
    }
}
