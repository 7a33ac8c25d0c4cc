/*
 * Navigates to the TopUp destination on the held controller without arguments whenever invoked.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateToTopUp(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() = navigate()

    private fun navigate() {
        AppDestination.TopUp.navigate(navController)
    }
}
