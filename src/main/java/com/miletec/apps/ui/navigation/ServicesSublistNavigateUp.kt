/*
 * Navigates up from the current screen through the NavigateUp destination, using the held
 * NavHostController.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

private class ServicesSublistNavigateUp(private val navController: NavHostController) :
    () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(
            navController = navController
        )
    }
}
