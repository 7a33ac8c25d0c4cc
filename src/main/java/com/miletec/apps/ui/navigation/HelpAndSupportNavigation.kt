package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * Takes no input; every call performs the same navigation on navController.
 */
private class HelpAndSupportNavigation(private val navController: t_2) : () -> Unit {
    override fun invoke() {
        AppDestination.HelpAndSupport.navigate(
            navController = navController
        )
    }
}
