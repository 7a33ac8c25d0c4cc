/*
 * Delegates to the navigate of AppDestination.NavigateUp with the held controller whenever
 * invoked, passing no arguments.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

class NavigateUpAction(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() = navigate()

    private fun navigate() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
