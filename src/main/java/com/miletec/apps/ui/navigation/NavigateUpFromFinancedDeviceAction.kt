package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

/**
 * Handles the navigation up from financed device.
 *
 * @property navController the navigation controller.
 */
class NavigateUpFromFinancedDeviceAction(private val navController: NavHostController): () -> Unit {

    /**
     * Behaves exactly like NavigateUpAction; only the type differs.
     */
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
