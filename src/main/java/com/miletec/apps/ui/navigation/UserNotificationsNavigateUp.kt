/*
 * Wraps a NavHostController as a no-argument callback that navigates up through
 * AppDestination.NavigateUp.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class UserNotificationsNavigateUp(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
