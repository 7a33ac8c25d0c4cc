package com.miletec.apps.ui.navigation

import androidx.navigation.NavController

/**
 * Navigates up from the line widgets screen.
 */
internal class LineWidgetsNavigateUpAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        // Uses the shared NavigateUp destination against this screen's own controller.
        AppDestination.NavigateUp
            .navigate(navController)
    }
}
