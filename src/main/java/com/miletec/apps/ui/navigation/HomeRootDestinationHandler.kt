/*
 * Turns a home-root destination state into navigation by calling navigateAndPopStack on one
 * AppDestination with the held controller, so the screen can react to state changes.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController
import com.miletec.apps.ui.ralsarex.home.HomeRootViewData

internal class HomeRootDestinationHandler(private val navController: NavHostController) :
    (HomeRootViewData.HomeRootDestination) -> Unit {
    override fun invoke(
        navigationDestination: HomeRootViewData.HomeRootDestination
    ) {
        // Each of the three states leads to exactly one AppDestination, and invoke does no other
        // work.
        when(navigationDestination) {
            HomeRootViewData.HomeRootDestination.Onboarding -> AppDestination.Home.navigateAndPopStack(navController)
            HomeRootViewData.HomeRootDestination.Pending -> AppDestination.Onboarding.navigateAndPopStack(navController)
            HomeRootViewData.HomeRootDestination.Active -> AppDestination.SelectAccount.navigateAndPopStack(navController)
        }
    }
}
