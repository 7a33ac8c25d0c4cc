package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * Carries no arguments; every call goes through AppDestination.NavigateUp alone.
 */
private class ServiceDetailNavigateUp(private val navController: t_2) :
    () -> Unit {
    override fun invoke() {
        AppDestination.NavigateUp.navigate(
            navController = navController
        )
    }
}
