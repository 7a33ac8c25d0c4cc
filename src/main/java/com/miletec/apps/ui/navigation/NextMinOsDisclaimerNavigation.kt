/*
 * Opens the NextMinOsDisclaimer destination with the held NavHostController; it takes no arguments
 * and returns nothing.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class NextMinOsDisclaimerNavigation(private val navController: NavHostController) :
    () -> Unit {
    override fun invoke() {
        AppDestination.NextMinOsDisclaimer.navigate(
            navController = navController
        )
    }
}
