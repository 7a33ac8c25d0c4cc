package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

/**
 * Navigates up the back stack.
 */
private class NavigateUpAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        // Uses the shared NavigateUp destination against this controller.
        AppDestination.NavigateUp
            .navigate(navController)
    }
}
