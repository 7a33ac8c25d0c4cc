/*
 * Zero-argument callback that navigates to the Tickets destination through the held NavController.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

internal class NavigateToTickets(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        AppDestination.Tickets.navigate(navController)
    }
}
