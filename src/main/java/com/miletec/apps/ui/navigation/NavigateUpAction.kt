package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * Each call sends the NavigateUp destination to the held controller without arguments.
 */
internal class NavigateUpAction(
    private val navController: t_2
) : () -> Unit {

    override fun invoke() = navigate()

    private fun navigate() {
        AppDestination.NavigateUp.navigate(navController)
    }
}
