/*
 * Wraps a NavHostController as a no-argument callback that opens HelpAndSupport.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController

internal class HelpAndSupportAction(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppDestination.HelpAndSupport.navigate(
            navController,
        )
    }
}
