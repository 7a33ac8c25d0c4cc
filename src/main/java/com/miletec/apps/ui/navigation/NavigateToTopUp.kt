package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

/**
 * Takes no arguments and passes no arguments to the TopUp destination.
 */
internal class NavigateToTopUp(
    private val navController: t_2
) : () -> Unit {

    override fun invoke() = navigate()

    private fun navigate() {
        AppDestination.TopUp.navigate(navController)
    }
}
