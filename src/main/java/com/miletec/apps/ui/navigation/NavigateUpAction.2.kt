package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * Handles the navigation up.
 */
class NavigateUpAction(private val navController: t_2): () -> Unit {

    /**
     * Takes no arguments; where it lands is decided by AppDestination.NavigateUp.
     */
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
