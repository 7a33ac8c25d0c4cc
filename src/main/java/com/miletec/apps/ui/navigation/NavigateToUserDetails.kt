/*
 * A callback that, when invoked, navigates the held NavHostController to the user-details
 * destination.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateToUserDetails(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.UserDetails.navigate(navController)
    }
}
