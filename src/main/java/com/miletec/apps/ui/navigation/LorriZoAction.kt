package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * Handles navigation to [AppDestination.LorriZo].
 */
class LorriZoAction(private val navController: t_2) : () -> Unit {

    /**
     * Takes no arguments; the destination is opened without any arguments.
     */
    override fun invoke() {
        AppDestination.LorriZo.navigate(navController)
    }
}
