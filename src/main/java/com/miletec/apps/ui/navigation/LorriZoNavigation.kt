/*
 * Opens the LorriZo destination with the held controller, passed positionally rather than by name.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

private class LorriZoNavigation(private val navController: NavHostController) :
    () -> Unit {
    override fun invoke() {
        AppDestination.LorriZo.navigate(navController)
    }
}
