package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * Runs AppDestination.NavigateUp against the controller captured at construction; callers pass no
 * arguments.
 */
class HomeGraph4NavigateUp(
    private val navController: t_2
) : () -> Unit  {

    override fun invoke() {
        AppDestination.NavigateUp.navigate(navController)
    }

}
