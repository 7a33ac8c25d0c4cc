package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * This behaves like NavigateUpAction, since both use the NavigateUp destination.
 */
internal class NavigateUpSecondaryAction(val navController: t_2) : () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(
            navController
        )
    }
}
