/*
 * Exposes navigation to the LorriZo destination as a no-argument function, so callers need not
 * hold the NavHostController.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

/**
 * Handles navigation to [AppDestination.LorriZo].
 */
class LorriZoAction(private val navController: NavHostController) : () -> Unit {

    override fun invoke() {
        AppDestination.LorriZo.navigate(navController)
    }
}
