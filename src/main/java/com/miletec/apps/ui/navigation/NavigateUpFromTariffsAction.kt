package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * Handles the navigation up from tariffs.
 *
 * @property navController the navigation controller.
 */
class NavigateUpFromTariffsAction(private val navController: t_2): () -> Unit {

    /**
     * Behaves exactly like NavigateUpAction; only the type differs.
     */
    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
