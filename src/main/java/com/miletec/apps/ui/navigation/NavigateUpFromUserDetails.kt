/*
 * A callback that leaves the user-details screen by navigating the held controller to
 * AppDestination.NavigateUp.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateUpFromUserDetails(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
