package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * This takes no arguments and goes through AppDestination.NavigateUp like the other destinations.
 */
internal class NavigateUpAction(val navController: t_2) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(
            navController,
        )
    }
}
